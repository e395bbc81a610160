/*
 * Abstract header panel with login and register buttons and five fixed slots, each an avatar image
 * and a radio button, for recommended users. setItems fills the slots from the list in order, and
 * the radio group's selection maps the checked button's position back to a list entry, whose
 * userId goes to onEditorSelected. The subclass supplies the login, register and selection
 * actions. It keeps the list reference passed in rather than a copy, so later changes to that list
 * affect which user a selection resolves to.
 */
package main.opalyer.business.myconcern.frienddynamic;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.myconcern.frienddynamic.model.CosplayUser;
import main.opalyer.util.ScreenUtil;

/**
 * 模  块：关注
 * 类说明：未登陆时页面头部
 * 包括编辑推荐和登录
 */

public abstract class FollowHeader implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{

    private Context context;
    private View headView;

    private CircleImageView[] faceViews;
    private RadioButton[] radioButtons;
    private int[] radioIds;
    private List<CosplayUser> items;

    public abstract void onLoginClick();

    public abstract void onRegisterClick();

    public abstract void onEditorSelected(String gameIndex);

    public FollowHeader(Context context, View headView, List<CosplayUser> items)
    {
        this.headView = headView;
        this.context = context;

        // The slot count is fixed at five; users beyond the fifth are not shown.
        faceViews = new CircleImageView[5];
        radioButtons = new RadioButton[5];
        radioIds = new int[5];

        // radioIds[i] holds the id of button i, so onCheckedChanged can turn a checked id into a
        // list position.
        radioIds[0] = R.id.my_follow_head_editor_rb1;
        radioIds[1] = R.id.my_follow_head_editor_rb2;
        radioIds[2] = R.id.my_follow_head_editor_rb3;
        radioIds[3] = R.id.my_follow_head_editor_rb4;
        radioIds[4] = R.id.my_follow_head_editor_rb5;

        RadioGroup radioGroup = (RadioGroup) headView.findViewById(R.id.my_follow_head_editor_rg);

        radioGroup.setOnCheckedChangeListener(this);
        headView.findViewById(R.id.my_follow_head_login).setOnClickListener(this);
        headView.findViewById(R.id.my_follow_head_register).setOnClickListener(this);

        // Each avatar is a square one eighth of the screen width, e.g. 135 px on a 1080 px wide
        // screen; one LayoutParams object is shared by all five.
        int width = ScreenUtil.getScreenWidth(context) / 8;
        LinearLayout.LayoutParams layoutParams  = new LinearLayout.LayoutParams(width,width);

        faceViews[0] = (CircleImageView) headView.findViewById(R.id.my_follow_head_face_iv1);
        faceViews[0].setLayoutParams(layoutParams);
        faceViews[1] = (CircleImageView) headView.findViewById(R.id.my_follow_head_face_iv2);
        faceViews[1].setLayoutParams(layoutParams);
        faceViews[2] = (CircleImageView) headView.findViewById(R.id.my_follow_head_face_iv3);
        faceViews[2].setLayoutParams(layoutParams);
        faceViews[3] = (CircleImageView) headView.findViewById(R.id.my_follow_head_face_iv4);
        faceViews[3].setLayoutParams(layoutParams);
        faceViews[4] = (CircleImageView) headView.findViewById(R.id.my_follow_head_face_iv5);
        faceViews[4].setLayoutParams(layoutParams);

        radioButtons[0] = (RadioButton) headView.findViewById(R.id.my_follow_head_editor_rb1);
        radioButtons[1] = (RadioButton) headView.findViewById(R.id.my_follow_head_editor_rb2);
        radioButtons[2] = (RadioButton)  headView.findViewById(R.id.my_follow_head_editor_rb3);
        radioButtons[3] = (RadioButton)  headView.findViewById(R.id.my_follow_head_editor_rb4);
        radioButtons[4] = (RadioButton)  headView.findViewById(R.id.my_follow_head_editor_rb5);

        setItems(items);
    }

    public void setItems(List<CosplayUser> items)
    {
        this.items = items;
        // The first slot is re-checked on every call; RadioGroup reports a change only if the
        // checked button actually changes, so this may or may not trigger onEditorSelected.
        radioButtons[0].setChecked(true);
        if(items != null)
        {
            for(int i = 0;i < items.size();i++)
            {
                if(i < faceViews.length)
                {
                    CosplayUser user = items.get(i);
                    if(user != null)
                    {
                        // A null avatar URL leaves the previous image in that slot; slots past the
                        // list's size also keep their previous image and text.
                        if(user.avatarUrl != null)
                        {
                            ImageLoad.getInstance().loadImage(context,3,user.avatarUrl,faceViews[i],true);
                        }
                        radioButtons[i].setText(user.userName);
                    }
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Falls back to the first user if the id is not one of the five or the list holds fewer
        // items than the checked index.
        if(items != null && items.size() != 0)
        {
            CosplayUser user = items.get(0);
            // E.g. with three users, checking the fourth button matches i = 3, fails i < 3, and
            // selects items[0].
            for(int i = 0;i < radioIds.length;i++)
            {
                if(radioIds[i] == checkedId)
                {
                    if(i < items.size())
                    {
                        user = items.get(i);
                    }
                    break;
                }
            }
            onEditorSelected(user.userId);
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Other ids are ignored; the click is still reported to the analytics helper.
        switch (id)
        {
            case R.id.my_follow_head_login:
                onLoginClick();
                break;
            case R.id.my_follow_head_register:
                onRegisterClick();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

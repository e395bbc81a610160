/*
 * Starts a game picked from the browse list, choosing between an H5 launch and a local engine
 * launch from the download records, and shows a spinner meanwhile. load first checks whether the
 * game is among finished downloads. If not, it starts the H5 player with or without a wmod
 * configuration. If so and it is still queued for download, it only warns; otherwise prepareWmod
 * works out the mod group and onWmodResolved starts the local engine. SplashGamePresenter reports
 * back through the two callback methods, and all listener calls and dialog changes are posted to
 * the main looper.
 */
package main.opalyer.splash.launcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalveto.R;

import engine.oplayer.GameStarter;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.H5GamePlayer.H5GameStart;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.homepager.mygame.browsegame.model.BrowseGameResponse;
import main.opalyer.splash.prefetch.SplashGamePresenter;

public class GameLauncher implements SplashGamePresenter.PresenterCallback{

    private Activity activity;
    private SplashGamePresenter helper;
    /**
     * A main-looper handler; listener callbacks and dialog show/hide go through it, so they may be
     * triggered from any thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private GameLaunchListener listener;
    public ProgressDialog progressDialog;

    public GameLauncher(Activity activity){
        this.activity = activity;
        helper = new SplashGamePresenter(this);
        initDialog();
    }

    /**
     * Hands off to the presenter's resolveLatestGame; the dialog is left alone here.
     */
    public void cancelLoading(){
        if(helper!=null){
            helper.resolveLatestGame();
        }
    }

    public void load(BrowseGameResponse.GameItem gameItem){
        if(gameItem!=null){
            showDialog();

            try {

            // A negative index means the game is not among finished downloads, so it goes to the
            // H5 player instead of the local engine.
            if(DownManager.getInstance().indexOfFinished(Integer.valueOf(gameItem.getGindex()),"")<0){
                WmodConfig config = null;
                if(helper!=null)
                    config = helper.loadWmodConfig(Integer.valueOf(gameItem.getGindex()));
                if(config==null){
                    startGame(gameItem);
                }else {
                    startWmodGame(config,gameItem);
                }
                hideDialog();
            }else {

                // A finished game that is also waiting in the download queue is not launched; the
                // user gets a toast and the spinner closes.
                if(DownManager.getInstance().indexOfWaitingGame(Integer.valueOf(gameItem.getGindex()),"")>=0){
                    ToastHelper.showToast(activity, ResourceHelper.getString2(R.string.game_is_up_date_now));
                    hideDialog();
                }else {

                    // On this path the dialog stays up until onWmodResolved hides it.
                    prepareWmod(Integer.valueOf(gameItem.getGindex()));

                }
            }

            }catch (NumberFormatException n){
                // A gindex that does not parse as an integer stops the launch here.
                n.printStackTrace();
            }

        }
    }

    private void startWmodGame(WmodConfig wmodConfig, BrowseGameResponse.GameItem gameItem){
        if(activity!=null&&gameItem!=null&&wmodConfig!=null){
            // getCurVersion must also parse as an integer. When called from load, the
            // NumberFormatException is caught there.
            H5GameStart.GameSrartGroup(activity,
                    Integer.valueOf(gameItem.getGindex()),
                    OrgConfigPath.PathBase+ "share.png",
                    gameItem.getGname(),
                    gameItem.getUname(),
                    2,
                    gameItem.getRealThumb(),
                    "",
                    wmodConfig.groupId,
                    wmodConfig.wmodVer,
                    Integer.valueOf(gameItem.getCurVersion()),
                    "",
                    gameItem.enabled);
        }
    }

    private void startGame(BrowseGameResponse.GameItem gameItem){
        if(activity!=null&&gameItem!=null){
            H5GameStart.GameSrart(activity,
                    Integer.valueOf(gameItem.getGindex()),
                    OrgConfigPath.PathBase+ "share.png",
                    gameItem.getGname(),
                    gameItem.getUname(),
                    2,
                    gameItem.getRealThumb(),
                    gameItem.enabled);
        }
    }



    private void prepareWmod(int gindex){
        try {
            String wmodGroupId = WmodConfig.getGroupId(String.valueOf(gindex));
            String modId = WmodConfig.getModId(String.valueOf(gindex));

            // A stored group id counts only if the wmod download manager holds that group for this
            // game and mod. Otherwise it is blanked, which forces the direct start below.
            if(!DownWmodManager.getInstance().hasGroup(gindex+"",modId)){
                wmodGroupId = "";
            }

            // With no usable group or mod, the engine starts at once with an empty string. For
            // example, gindex 1200 with no mod starts local game 1200 with "".
            if(TextUtils.isEmpty(wmodGroupId)||TextUtils.isEmpty(modId)){
                onWmodResolved("",gindex);
            }else {
                // Otherwise the presenter resolves the group for this game and mod.
                if(helper!=null)
                    helper.resolveWmodGroup(wmodGroupId,gindex,modId);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setListener(GameLaunchListener listener) {
        this.listener = listener;
    }



    @Override
    public void onLatestGameResolved(final BrowseGameResponse.GameItem game) {

        // A null game does nothing. Otherwise the listener gets the game on the main looper and
        // the timeout thread starts.
        if(game!=null&&handler!=null){

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(listener!=null){
                        listener.onLatestGame(game);
                    }
                }
            });


            // onTimeout is posted 10 seconds later whatever happens in between; as a daemon, the
            // sleeping thread does not keep the JVM alive.
            Thread timeoutTask = new Thread(this.timeoutTask);
            timeoutTask.setDaemon(true);
            timeoutTask.start();
        }

    }

    /**
     * A shared Runnable; each onLatestGameResolved call starts a new thread on it, so two resolved
     * games give two onTimeout calls.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(10000);
                if(handler!=null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener!=null){
                                listener.onTimeout();
                            }
                        }
                    });
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };



    /**
     * The int argument finds the finished download's title and is the game index the engine
     * starts; the string is passed as the engine's last argument.
     */
    @Override
    public void onWmodResolved(String gindex, int localid) {
        try {

            // This throws if no finished record exists for localid; the catch prints it and the
            // dialog still closes below.
            String title =   DownManager.getInstance().getFinishedData(localid,"").title;
            GameStarter.startGame(activity,localid,title,4393,"",gindex);

        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs after success or failure, so the spinner opened by load always closes on this path.
        hideDialog();
    }



    private void initDialog() {
        if(activity!=null){

            // Built only when an activity is given; the user can cancel it, including by touching
            // outside, and show/hide skip a null dialog.
            progressDialog = new ProgressDialog(activity , R.style.App_Progress_dialog_Theme);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(ResourceHelper.getString2(com.chad.library.R.string.loading));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);

        }
    }

    public void showDialog(){
        // Posting instead of showing directly lets callers off the main thread use it.
        handler. post(new Runnable() {
            @Override
            public void run() {
                if(progressDialog!=null)
                    progressDialog.show();
            }
        });

    }
    public void hideDialog(){
        handler. post(new Runnable() {
            @Override
            public void run() {
                if(progressDialog!=null)
                    progressDialog.cancel();
            }
        });
    }

    /**
     * When both arrive, onTimeout comes 10 seconds after onLatestGame, and both arrive on the main
     * thread.
     */
    public interface GameLaunchListener{
        void onTimeout();
        void onLatestGame(BrowseGameResponse.GameItem gameItem);
    }
}

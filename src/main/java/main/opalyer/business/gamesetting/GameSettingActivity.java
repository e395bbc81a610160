package main.opalyer.business.gamesetting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalveto.R;

import engine.asset.GameState;

import main.opalyer.Data.DBox;
import main.opalyer.business.gamesetting.readspeed.ReadSpeedAdapter;

/**
 * Game settings opened from the settings screen: the player's text speed. The choice is
 * GameState.fontMode (0 instant, 1 line by line, 2 fast, 3 normal), saved through DBox, which
 * the player reads when it shows messages.
 */
public class GameSettingActivity extends AppCompatActivity {

    private ReadSpeedAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_setting);
        setTitle(R.string.game_setting_title);

        DBox.Read();

        String[] speeds = getResources().getStringArray(R.array.game_setting_read_speed);
        adapter = new ReadSpeedAdapter(this, speeds, GameState.fontMode);
        ListView speedList = (ListView) findViewById(R.id.game_setting_speed_lv);
        speedList.setAdapter(adapter);
        speedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GameState.fontMode = position;
                DBox.Write();
                adapter.setSelectedIndex(position);
            }
        });
    }
}

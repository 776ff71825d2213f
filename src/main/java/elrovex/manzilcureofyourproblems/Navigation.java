/*
 * Main screen: shows the splash dialog, fills a ListView with the string array suraIndex, and
 * opens PagerActivity at the clicked entry through googleHandler.startActivity, which also tries
 * to show an interstitial. The interstitial unit is set up after the list, and back calls
 * showAppExitDialog instead of closing.
 */
package elrovex.manzilcureofyourproblems;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class Navigation extends BaseActivity {

    private ListView myList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The splash is a separate dialog window, so setting the content view afterwards still
        // leaves the splash covering it.
        googleHandler.showSplash(R.layout.activity_main);

        setContentView(R.layout.activity_navigation);

        myList = findViewById(R.id.index);
        String[] index = getResources().getStringArray(R.array.suraIndex);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(Navigation.this, R.layout.test, index);
        myList.setAdapter(adapter);

        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getBaseContext(), PagerActivity.class);
                // The list position is passed as is; PagerActivity maps it to a page through its
                // own table.
                intent.putExtra("IMAGE_ID", position);
                googleHandler.startActivity(intent);
                }
        });

        googleHandler.initInterstitialAd(getString(R.string.emman_interstitial_id));
    }

    @Override
    public void onBackPressed() {
            showAppExitDialog();
        }
    }

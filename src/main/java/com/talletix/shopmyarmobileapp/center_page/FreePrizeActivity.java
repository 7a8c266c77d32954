/*
 * Shows a three-column grid of 60 prize items and runs a random-pick animation on it. randomPlay
 * runs every 500 ms through the shared handler, each time asking the adapter to mark a random
 * position. It stops after yourItemCount runs, which at 20 runs takes about 10 seconds. The
 * animation starts on creation and restarts from the start button, and onDestroy removes any
 * pending run.
 */
package com.talletix.shopmyarmobileapp.center_page;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.adapter.GridViewAdapter;
import com.talletix.shopmyarmobileapp.center_page.object.PrizeItemObj;

import java.util.ArrayList;
import java.util.Random;

public class FreePrizeActivity extends AppCompatActivity {

    public RecyclerView rvGridUI;
    public GridViewAdapter gridViewAdapter;
    public ArrayList<PrizeItemObj> prizeGridData = new ArrayList<>();
    public MaterialButton btnStart;
    public Handler handler = new Handler();
    /**
     * Number of runs done in the current animation; the start button resets it to 0.
     */
    public int count = 0;
    public int yourItemCount = 20;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_prize);

        rvGridUI = findViewById(R.id.rv_grid_ui);
        btnStart = findViewById(R.id.btn_start);
        rvGridUI.setLayoutManager(new GridLayoutManager(FreePrizeActivity.this, 3));

        prizeGridData = addData();
        gridViewAdapter = new GridViewAdapter(prizeGridData, FreePrizeActivity.this);
        rvGridUI.setAdapter(gridViewAdapter);


        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count = 0;
                // Removing pending runs first ensures only one chain is posting at a time when the
                // button is pressed during an animation.
                handler.removeCallbacks(randomPlay);
                handler.postDelayed(randomPlay,500);


            }
        });

        handler.postDelayed(randomPlay,500);

    }

    public Runnable randomPlay=new Runnable() {
        public void run() {
            count++;
            Random r = new Random();
            // nextInt over the list size gives 0 to 59 with the 60 items from addData.
            int randomposition = r.nextInt(prizeGridData.size());
            gridViewAdapter.setRandomPosition(randomposition);
            // On the last run, it shows the adapter's selected_position in a toast and scrolls to
            // the last item instead of posting again.
            if (count == yourItemCount) {
                Toast.makeText(FreePrizeActivity.this, "Your prize is " + gridViewAdapter.selected_position, Toast.LENGTH_LONG).show();
                rvGridUI.smoothScrollToPosition(gridViewAdapter.getItemCount() - 1);
            } else
                handler.postDelayed(this,500);
        }
    };


    @Override
    protected void onDestroy() {
        handler.removeCallbacks(randomPlay);
        super.onDestroy();
    }

    /**
     * Appends to the prizeGridData field and returns that same list. Twenty passes of three items
     * give 60 entries, with each id from 1 to 20 used three times.
     */
    private ArrayList<PrizeItemObj> addData() {
        PrizeItemObj prizeItemObj;
        for (int i = 0; i < 20; i++) {
            prizeItemObj = new PrizeItemObj();
            prizeItemObj.setId(String.valueOf(i+1));
            prizeItemObj.setImg("R.drawable.test_cellphone");
            prizeItemObj.setName("Phone");
            prizeGridData.add(prizeItemObj);

            prizeItemObj = new PrizeItemObj();
            prizeItemObj.setId(String.valueOf(i+1));
            prizeItemObj.setImg("R.drawable.test_umbrella");
            prizeItemObj.setName("Umbrella");
            prizeGridData.add(prizeItemObj);

            prizeItemObj = new PrizeItemObj();
            prizeItemObj.setId(String.valueOf(i+1));
            prizeItemObj.setImg("R.drawable.test_waterbottle");
            prizeItemObj.setName("Bottle");
            prizeGridData.add(prizeItemObj);
        }
        return prizeGridData;
    }
}

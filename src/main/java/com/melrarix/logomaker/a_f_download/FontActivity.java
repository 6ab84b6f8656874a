/*
 * Shows a list of downloadable fonts in a two-column grid and returns the chosen font name to the
 * caller as an activity result. On creation it wires the back button and then either reuses the
 * static fontList cache or fetches it with a POST whose JSON reply Gson maps to a Font.
 * setupRecyclerView resets the paging state, builds the adapter and scroll listener, and shows the
 * first page after a one-second delay. getPage slices each later page out of fontList, and a
 * loading footer is kept until the last page. onFontSelected stores the choice and finishes with
 * RESULT_OK.
 */
package com.melrarix.logomaker.a_f_download;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.model.Font;
import com.melrarix.logomaker.model.FontEntry;

import ads.BannerAdManager;
import app.adapter.EndlessScrollListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class FontActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout btnBack;
    FontAdapter adapter;
    String selectedFont = "";
    RecyclerView recyclerView;
    ProgressBar progressBar;
    LinearLayoutManager layoutManager;
    /**
     * Static, so the list persists across instances for the life of the process; loadFonts reuses
     * it only when it holds more than one entry.
     */
    public static ArrayList<FontEntry> fontList = new ArrayList<>();
    /**
     * isLoading and isLastPage are read by the scroll listener to decide whether to ask for more;
     * setupRecyclerView resets all of the paging fields.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int totalPages = 3;
    private int pageSize = 20;
    private int currentPage = 0;



    private void initViews() {
        btnBack = findViewById(R.id.btn_back);
        recyclerView = findViewById(R.id.rvImageList);
        progressBar = findViewById(R.id.main_progress);
        setListeners();
    }


    private void loadFonts() {

        if(fontList.size()>1)
            setupRecyclerView(fontList);
        else {
            // The request address is Base64-decoded from text held by the application object
            // before the request is built.
            ANRequest.PostRequestBuilder a = AndroidNetworking.post(new String(Base64.decode(LogoApplication.getInstance().getNativeFontU(), Base64.DEFAULT)));
            a.addBodyParameter("device", "1");
            a.addBodyParameter("key", LogoApplication.getInstance().appSignature);
            a.setTag("test");
            a.setPriority(Priority.MEDIUM);
            a.build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onError(ANError error) {

                    // On failure only the spinner and a toast change; fontList stays as it was, so
                    // opening the screen again tries again.
                    Log.e("error", "==" + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(FontActivity.this, R.string.font_list_error, Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onResponse(JSONObject response) {
                    Font fontResponse = new Gson().fromJson(response.toString(), Font.class);
                    // Appends to the static cache, so the fetched entries outlive this activity.
                    fontList.addAll(fontResponse.getData());
                    setupRecyclerView(fontList);
                }
            });
        }
    }

    private void loadFirstPage() {
        Log.d("abc", "loadFirstPage: ");

        // The adapter was just created, so its count is 0 and getPage starts at fontList[0].
        ArrayList<FontEntry> items = getPage(adapter.getItemCount());
        progressBar.setVisibility(View.GONE);
        adapter.addAll(items);
        if (currentPage <= totalPages) adapter.addLoadingFooter();
        else isLastPage = true;
    }


    private void loadNextPage() {
        Log.d("abc", "loadNextPage: " + currentPage);

        // The count still includes the loading footer here, which is why getPage subtracts one for
        // every page after the first.
        ArrayList<FontEntry> items = getPage(adapter.getItemCount());
        adapter.removeLoadingFooter();
        isLoading = false;
        adapter.addAll(items);
        // With 45 fonts totalPages is 2: the first scroll gives currentPage 1 and adds entries
        // 20-39 plus a footer; the second gives currentPage 2 and adds entries 40-44 (itemCount
        // 41, so only i below 5 passes), and isLastPage becomes true.
        if (currentPage != totalPages) adapter.addLoadingFooter();
        else isLastPage = true;
    }

    private void setListeners() {
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // only the back button has this listener
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fontlayout);
        initViews();
        loadFonts();

        new BannerAdManager(this,findViewById(R.id.rl_ad),findViewById(R.id.rl_layout),1).load();
    }



    public void finishWithResult() {
        Intent returnIntent = new Intent();
        // selectedFont starts as the empty string, so the extra is always added unless
        // onFontSelected was handed null.
        if (selectedFont != null) {
            returnIntent.putExtra("font", selectedFont);
        }
        setResult(RESULT_OK, returnIntent);
        finish();
    }


    public void onFontSelected(String font){
        selectedFont=font;
        finishWithResult();
    }


    public void setupRecyclerView(final ArrayList<FontEntry> fontArrayList) {

        currentPage = 0;
        isLoading = false;
        isLastPage = false;
        // Integer division, so 45 fonts give 2; with fewer than 20 fonts, pageSize shrinks to that
        // count and a single page holds them all.
        totalPages = fontArrayList.size() / pageSize;
        if (fontArrayList.size() < 20) {
            pageSize = fontArrayList.size();
            totalPages = 1;
        }

        recyclerView = findViewById(R.id.rvImageList);
        progressBar = findViewById(R.id.main_progress);

        adapter = new FontAdapter(this);
        layoutManager = new GridLayoutManager(this, 2);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public int getPageSize() {
                // The listener's page-size hook receives totalPages, not pageSize.
                return FontActivity.this.totalPages;
            }

            @Override
            public boolean isLastPage() {
                return FontActivity.this.isLastPage;
            }

            @Override
            public boolean isLoading() {
                return FontActivity.this.isLoading;
            }

            @Override
            protected void loadMoreItems() {
                // Set before the delayed post so the listener won't fire again while a load is
                // pending; loadNextPage clears it.
                FontActivity.this.isLoading = true;
                FontActivity.this.currentPage += 1;

                // load the next page after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage();
                    }
                }, 1000);
            }
        });

        // load the first page after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadFirstPage();
            }
        }, 1000);
    }

    // later pages count the loading row, shifting their indexes back by one
    public ArrayList<FontEntry> getPage(int itemCount) {
        // Worked example: with 45 fonts, pageSize 20 and itemCount 0, the loop adds fontList[0]
        // through fontList[19]; a later itemCount of 21 (20 fonts and the loading row) starts at 20.
        ArrayList<FontEntry> items = new ArrayList<>();

        // Each index is checked against fontList.size(), so a short final page just returns fewer
        // items.
        for (int i = 0; i < pageSize; i++)
            if (itemCount+i-(itemCount==0? 0: 1) < fontList.size()) items.add(fontList.get(itemCount +(itemCount==0? i: i-1)));

        return items;
    }
}

/*
 * Shows a downloadable font catalogue as a two-column grid and returns the picked font path to the
 * caller as an activity result. loadFonts posts a request to the app's font endpoint, parses the
 * JSON reply with Gson into the static fontList, and passes that list to showFonts, which builds
 * the adapter and the paging state. showFirstPage and showNextPage each feed a page into the
 * adapter after a one-second delay, and getPageItems slices fontList by how many rows the adapter
 * already holds. selectFont and showPurchaseDialog are public entry points, and purchase outcomes
 * arrive through the PurchaseCallback methods.
 */
package com.melrarix.logomaker._f_download;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EndlessScrollListener;
import app.billing.PurchaseCallback;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.a_f_download.FontAdapter;
import com.melrarix.logomaker.model.Font;
import com.melrarix.logomaker.model.FontEntry;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class FontActivity extends AppCompatActivity implements View.OnClickListener, PurchaseCallback {
    RelativeLayout adLayout;

    /**
     * showFonts resets this paging state: currentPage counts pages added after the first, maxPage
     * is the page at which showNextPage stops adding the loading footer, and pageSize is the slice
     * taken per page.
     */
    private boolean loadingMore = false;
    private boolean endReached = false;
    private int maxPage = 3;
    private int pageSize = 20;
    private int currentPage = 0;

    private RelativeLayout backButton;

    String selectedFont = "";
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ProgressBar progressBar;
    FontAdapter adapter;
    /**
     * Static, so fetched fonts stay cached across activity instances for the life of the process;
     * loadFonts skips the network when the list holds more than one entry.
     */
    public static ArrayList fontList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fontlayout);
        new PreferenceClass(LogoApplication.getInstance()).setIsProduct(false);
        initViews();
        loadFonts();
        adLayout = findViewById(R.id.rl_layout);
        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onProductsLoaded(int code) {

    }

    @Override
    public void onPurchaseResult(int code) {
        // The result code is not inspected here: any purchase result flags the user as pro before
        // the grid is redrawn and the ad area hidden.
        new PreferenceClass(LogoApplication.getInstance()).setIsPro(true);
        adapter.notifyDataSetChanged();
        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDismissed(int code) {

    }

    private void initViews() {
        backButton = findViewById(R.id.btn_back);
        recyclerView = findViewById(R.id.rvImageList);
        progressBar = findViewById(R.id.main_progress);
        setupBackButton();
    }

    private void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FontActivity.this.onBackPressed();
            }
        });
    }

    private void loadFonts() {
        if (fontList.size() > 1) {
            showFonts(fontList);
            return;
        }

        // Reached only when the cache is empty or holds one entry. The endpoint comes
        // Base64-encoded from the application object, and the body carries a device flag and the
        // app signature as key.
        AndroidNetworking.post(new String(Base64.decode(LogoApplication.getInstance().getNativeFontU(), 0)))
                .addBodyParameter("device", "1")
                .addBodyParameter("key", LogoApplication.getInstance().appSignature)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError error) {
                        // On failure the spinner is hidden and a toast shown; fontList stays as it
                        // was, so the next open of this screen sends the request again.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(FontActivity.this, R.string.font_list_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Gson gson = new Gson();
                        // The reply is mapped onto Font, and its data list is appended to the
                        // shared cache before the grid is built from it.
                        Font data = gson.fromJson(jsonObject.toString(), Font.class);
                        fontList.addAll(data.getData());
                        showFonts(fontList);
                    }
                });
    }

    private void showFirstPage() {
        // The adapter is still empty here, so getPageItems returns fontList entries 0 to
        // pageSize-1.
        ArrayList pageItems = getPageItems(adapter.getItemCount());
        progressBar.setVisibility(View.GONE);
        adapter.addAll(pageItems);
        // showFonts has just set currentPage to 0 and maxPage is never negative, so the first call
        // always adds the loading footer.
        if (currentPage <= maxPage) {
            adapter.addLoadingFooter();
        } else {
            endReached = true;
        }
    }

    private void showNextPage() {
        ArrayList pageItems = getPageItems(adapter.getItemCount());
        adapter.removeLoadingFooter();
        loadingMore = false;
        adapter.addAll(pageItems);
        // With maxPage 2, the first scroll load raises currentPage to 1 and keeps the footer; the
        // second reaches 2 and marks the end instead.
        if (currentPage != maxPage) {
            adapter.addLoadingFooter();
        } else {
            endReached = true;
        }
    }

    public void returnSelectedFont() {
        Intent resultIntent = new Intent();
        // selectedFont starts empty and is set by selectFont, so the extra is normally present.
        if (selectedFont != null) {
            resultIntent.putExtra("font", selectedFont);
        }
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Once a page has been shown, itemCount includes the loading footer, so later slices start at
     * itemCount-1. With 50 fonts and pageSize 20, itemCount 0 gives entries 0 to 19, itemCount 21
     * gives 20 to 39, and itemCount 41 gives 40 to 49, because indexes past the list are skipped.
     */
    public ArrayList getPageItems(int itemCount) {
        ArrayList<FontEntry> pageList = new ArrayList<>();
        for (int i = 0; i < pageSize; i++) {
            int index = itemCount + i;
            // later pages count the loading row, shifting their indexes back by one
            if (index - (itemCount == 0 ? 0 : 1) < fontList.size()) {
                if (itemCount != 0) {
                    index = itemCount - 1 + i;
                }
                pageList.add((FontEntry) fontList.get(index));
            }
        }
        return pageList;
    }

    public void selectFont(String path) {
        selectedFont = path;
        returnSelectedFont();
    }

    /**
     * Registers this activity with the billing manager so purchase outcomes come back to the
     * PurchaseCallback methods; nothing is shown once the activity is finishing.
     */
    public void showPurchaseDialog() {
        if (!isFinishing()) {
            LogoApplication.getInstance().billingManager.attach(this);
            LogoApplication.getInstance().billingManager.showInAppDialog();
        }
    }

    public void showFonts(ArrayList allFonts) {
        currentPage = 0;
        loadingMore = false;
        endReached = false;
        // Integer division, so 50 fonts give maxPage 2. With fewer than 20 fonts, one page holds
        // them all: 7 fonts give pageSize 7 and maxPage 1.
        maxPage = allFonts.size() / pageSize;
        if (allFonts.size() < 20) {
            pageSize = allFonts.size();
            maxPage = 1;
        }
        recyclerView = findViewById(R.id.rvImageList);
        progressBar = findViewById(R.id.main_progress);

        // Each call creates a fresh adapter and scroll listener, so paging starts over from the
        // first slice.
        adapter = new FontAdapter(FontActivity.this);
        layoutManager = new GridLayoutManager(FontActivity.this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public int getPageSize() {
                return FontActivity.this.maxPage;
            }

            @Override
            public boolean isLoading() {
                return FontActivity.this.endReached;
            }

            @Override
            public boolean isLastPage() {
                return FontActivity.this.loadingMore;
            }

            @Override
            protected void loadMoreItems() {
                // Each scroll-triggered load raises currentPage first, then appends the next slice
                // one second later on the main thread.
                FontActivity.this.loadingMore = true;
                FontActivity.this.currentPage++;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        FontActivity.this.showNextPage();
                    }
                }, 1000);
            }
        });
        // The first page is posted with the same one-second delay; the grid stays empty until it
        // runs.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                FontActivity.this.showFirstPage();
            }
        }, 1000);
    }
}

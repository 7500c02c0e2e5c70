/*
 * Lets the user pick a city from a letter-indexed list and returns the chosen name to the caller.
 * City groups are parsed from the city.json asset on io threads and cached in
 * GlobalState.pendingItems, so later openings build the list straight from that cache. Tapping a
 * row returns RESULT_OK with the name under key_city, and the letter bar scrolls to a letter's
 * first row.
 */
package com.ralnolor.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.reflect.TypeToken;
import com.ralnolor.home.R;
import com.ralnolor.home.config.GlobalState;
import com.ralnolor.home.lib.core.asset.AssetReader;
import com.ralnolor.home.lib.json.JsonUtils;
import com.ralnolor.home.thirdparty.letterbar.CityItem;
import com.ralnolor.home.thirdparty.letterbar.LetterBarAdapter;
import com.ralnolor.home.thirdparty.letterbar.LetterBarView;
import com.ralnolor.home.thirdparty.letterbar.ViewHolder;
import com.ralnolor.home.ui.view.SelectCityHeaderView;
import com.ralnolor.home.ui.view.entity.CategoryGroup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends LBaseActivity {

  private TextView titleView;
  private TextView cancelView;
  private ListView listView;
  private SelectCityHeaderView headerView;
  private List<CityItem> cities;
  private LetterBarAdapter<CityItem> adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_city);

    initViews();

    listView = (ListView) findViewById(R.id.listview);
    headerView = new SelectCityHeaderView(this);
    // The header takes list position 0, so adapter positions are shifted by getHeaderViewsCount
    // when scrolling.
    listView.addHeaderView(headerView, null, true);

    adapter = new LetterBarAdapter<CityItem>(this) {
      @Override
      public void bindView(int position, View convertView, CityItem item) {
        ((TextView) ViewHolder.get(convertView, R.id.news_title)).setText(item.getName());
      }
    };

    listView.setAdapter(adapter);

    // When the cache is empty, the asset is read and parsed in the background; otherwise the
    // cached groups are used synchronously.
    if (GlobalState.pendingItems == null) {
      Observable.just("city.json")
              .subscribeOn(Schedulers.io())
              .observeOn(Schedulers.io())
              .map(new Function<String, String>() {

                @Override
                public String apply(String t) {
                  return AssetReader.read(getApplicationContext(), t);
                }
              })
              .observeOn(Schedulers.io())
              .map(new Function<String, List<CategoryGroup>>() {

                @Override
                public List<CategoryGroup> apply(String t) {
                  // The TypeToken captures the generic List<CategoryGroup> type, so Gson parses
                  // the JSON array into CategoryGroup elements rather than raw maps.
                  Type type = new TypeToken<List<CategoryGroup>>() {
                  }.getType();
                  return JsonUtils.fromJson(AssetReader.read(getApplicationContext(), "city.json"), type);
                }
              })
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<List<CategoryGroup>>() {
                @Override
                public void accept(List<CategoryGroup> categoryGroups) {
                  // A null parse leaves the cache empty, so the next opening parses again. On
                  // success the adapter is fed here because the data arrives after onCreate
                  // finished.
                  if (categoryGroups != null) {
                    GlobalState.pendingItems = categoryGroups;
                    setCities(categoryGroups);
                    adapter.setData(cities);
                  }
                }
              });
    } else {
      setCities(GlobalState.pendingItems);
    }

    // Supplies the list in the cached path; in the background path cities may still be null at
    // this point.
    adapter.setData(cities);

    listView.setOnItemClickListener(new LetterBarAdapter.ItemClickListener<CityItem>() {
      @Override
      public void onItemClick(CityItem item) {
        Intent intent = new Intent();
        intent.putExtra("key_city", item.getName());
        setResult(RESULT_OK, intent);
        finish();
      }
    });

    LetterBarView letterBarView = (LetterBarView) findViewById(R.id.letter_bar);
    letterBarView.setOnLetterSelectListener(new LetterBarView.LetterSelectListener() {
      @Override
      public void onLetterSelected(String letter) {
        // "#" jumps to position 0, the header. Other letters move only when the adapter has rows
        // for them; for example, positionOf returning 5 with one header selects list row 6.
        if (letter.equalsIgnoreCase("#")) {
          listView.setSelection(0);
        } else if (adapter.containsLetter(letter)) {
          listView.setSelection(adapter.positionOf(letter) + listView.getHeaderViewsCount());
        }
      }
    });
  }


  /**
   * A null list leaves the previous cities untouched. Otherwise the list is replaced with one
   * CityItem per group, keeping the groups' order.
   */
  private void setCities(List<CategoryGroup> categoryGroups) {
    if (categoryGroups != null) {
      cities = new ArrayList<>();
      for (int i = 0; i < categoryGroups.size(); i++) {
        cities.add(new CityItem(categoryGroups.get(i).getName()));
      }
    }
  }

  /**
   * Sets up the title bar; both the back icon and the cancel text finish without setting a result.
   */
  private void initViews() {
    titleView = (TextView) findViewById(R.id.tv_title);
    cancelView = (TextView) findViewById(R.id.tv_right);
    ImageView backView = (ImageView) findViewById(R.id.iv_back);

    backView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SelectCityActivity.this.finish();
      }
    });

    titleView.setText("选择地区");

    cancelView.setText(getString(R.string.cancel));
    cancelView.setTextColor(getResources().getColor(R.color.colorImportant));
    cancelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }
}

/*
 * Shows a list of strings and lets the user pick one, returning the choice to the caller. The
 * title, the items and the initially checked index arrive as extras. The checked row shows a mark
 * and the last row hides its divider. A tap records the row, sets RESULT_OK with its position and
 * text, and closes the screen at once.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SingleChoiceListActivity extends BaseAdminPluginActivity {
    /**
     * setupView replaces this with a fixed-size list over the intent's array, so items can be read
     * but not added or removed.
     */
    private List<String> mItems = new ArrayList<>();
    /**
     * Index of the checked row. It is 0 when the caller passes no currentSelectedItem, and an
     * index outside the list checks no row.
     */
    private int mSelectedItem = 0;

    private MyAdapter mAdapter;

    /**
     * 启动下一个Activity
     *
     * @param activity          activity
     * @param title             列表标题
     * @param items             列表项数据
     * @param currentSelectItem 当前选中项
     * @param requestCode       startActivityForResult requestCode
     */
    public static void startForResult(Activity activity, @NonNull String title, @NonNull String[] items,
                                      int currentSelectItem, int requestCode) {
        Intent intent = new Intent(activity, SingleChoiceListActivity.class);
        intent.putExtra("items", items);
        intent.putExtra("title", title);
        intent.putExtra("currentSelectedItem", currentSelectItem);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * startForResult
     *
     * @param activity          activity
     * @param title             title
     * @param items             列表项
     * @param currentSelectItem 当前选中的项
     * @param requestCode       requestCode
     */
    public static void startForResult(Activity activity, @NonNull String title, @NonNull ArrayList<String> items,
                                      int currentSelectItem, int requestCode) {
        Intent intent = new Intent(activity, SingleChoiceListActivity.class);
        // The list is converted to a String array so both overloads store the same extra type,
        // which setupView reads with getStringArrayExtra.
        intent.putExtra("items", items.toArray(new String[items.size()]));
        intent.putExtra("title", title);
        intent.putExtra("currentSelectedItem", currentSelectItem);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getTitleResourceId() {
        // No title resource is used; setupView sets the title text from the title extra instead.
        return 0;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_single_choice_list;
    }

    @Override
    protected void setupView() {
        super.setupView();
        String title = getIntent().getStringExtra("title");
        mItems = Arrays.asList(getIntent().getStringArrayExtra("items"));
        mSelectedItem = getIntent().getIntExtra("currentSelectedItem", 0);
        mTitleBarWidget.setTitleText(title);

        ListView listView = (ListView) findViewById(R.id.lv_list);
        mAdapter = new MyAdapter(this, R.layout.item_single_choice_form, mItems);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is refreshed before finishing. The result carries both the index and
                // the item text, so the caller can use either without keeping its own copy of the
                // items.
                mSelectedItem = position;
                mAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("position", mSelectedItem);
                intent.putExtra("item", mItems.get(mSelectedItem));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    class MyAdapter extends BaseListAdapter<String> {
        public MyAdapter(Context context, int resourceId, List<String> objects) {
            super(context, resourceId, objects);
        }

        @Override
        public View getItemView(int position, View convertView, BaseListAdapter<String>.ViewHolder vh) {
            TextView textView = (TextView) vh.findView(R.id.textView);
            View div = vh.findView(R.id.div);
            ImageView imageView = (ImageView) vh.findView(R.id.iv_selected);

            textView.setText(mData.get(position));
            // Only the last row, at index size minus one, hides its divider. With three items,
            // only row 2 does.
            if (position == (mItems.size() - 1)) {
                div.setVisibility(View.GONE);
            } else {
                div.setVisibility(View.VISIBLE);
            }
            if (position == mSelectedItem) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
}

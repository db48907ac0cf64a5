/*
 * Builds a vertical panel with eight mood choices in a two-row, four-column grid and a one-line
 * mood text box under it. Each grid item is inflated from a layout and gets an asset icon, a title
 * from the moods string array and its zero-based index as tag. All items share one
 * MoodItemClickListener. setMoodType marks the chosen item as selected, and onMeasure spreads the
 * items across the panel's width in quarters.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.net.Uri;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.calvotro.ibetter.MoodItemClickListener;
import com.calvotro.ibetter.MoodTextWatcher;
import com.kndfdxg.dfdgjg.R;

public class MoodView extends LinearLayout {
    // 心情的状态码
    public int moodType;
    // 一句话心情
    public String moodWord;
    // 心情的GridLayout
    public GridLayout grid;
    // 一句话的心情
    public ViewGroup moodTextLayout;
    public EditText textMood;
    public ImageView selectedMoodImageView;

    public LayoutParams gridLayoutParams;

    public final void buildLayout() {
        // 0 matches no item in setMoodType, so the panel starts with nothing selected.
        moodType = 0;
        // 设置布局方向
        this.setOrientation(LinearLayout.VERTICAL);
        grid = new GridLayout(this.getContext());

        grid.setRowCount(2);
        grid.setColumnCount(4);
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // 加载一句话心情的布局文件
        moodTextLayout = (ViewGroup) inflater.inflate(R.layout.include_mood_text, null);
        // 设置布局属性
        moodTextLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 加载心情的数组
        String[] moodStrs = getResources().getStringArray(R.array.moods);
        ViewGroup item;
        GridLayout.LayoutParams layoutParams;
        ImageView imageView;
        TextView textView;
        // 给心情的GridLayout填充数据
        MoodItemClickListener moodItemClickListener = new MoodItemClickListener(this);
        for (int i = 0; i < 8; i++) {
            item = (ViewGroup) inflater.inflate(R.layout.include_mood_item, null);

            textView = item.findViewById(R.id.text_title);
            imageView = item.findViewById(R.id.image_icon);

            // Icons are numbered from 1, so the item at index 0 loads emotion_1.
            imageView.setImageURI(Uri.parse("asset:///emotion/emotion_" + (i+1) + "@3x.webp"));

            layoutParams = new GridLayout.LayoutParams();
            // Index i fills row i / 4 and column i % 4, so index 5 lands in row 1, column 1. Equal
            // weights share spare space evenly.
            layoutParams.rowSpec = GridLayout.spec(i / 4, 1, GridLayout.CENTER, 1.0f);
            layoutParams.columnSpec = GridLayout.spec(i % 4, 1, GridLayout.CENTER, 1.0f);

            item.setTag(i);
            item.setOnClickListener(moodItemClickListener);

            grid.addView(item, layoutParams);
            textView.setText(moodStrs[i]);
        }

        textMood = (EditText) moodTextLayout.findViewById(R.id.text_mood);
        // 显示可输入字数的控件
        TextView textNum = (TextView) moodTextLayout.findViewById(R.id.text_num);
        // 设置默认可输入字数为140
        textNum.setText(String.valueOf(140));
        // 设置最多可输入字数
        textMood.setFilters(new InputFilter[] {new InputFilter.LengthFilter(140)});
        // EditText添加TextChangedListener
        textMood.addTextChangedListener(new MoodTextWatcher(this, textNum));
        // GridLayout添加到本布局中
        this.addView(grid);
        // 一句话心情添加到本布局中
        this.addView(moodTextLayout);
    }

    public MoodView(Context context) {
        super(context);
        buildLayout();
    }

    public MoodView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        buildLayout();
    }

    public MoodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildLayout();
    }

    // 改变心情状态
    public MoodView setMoodType(int type) {
        this.moodType = type;
        if (null != grid) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                // Types are one-based while children are zero-based: type 3 selects the third
                // item, and any type outside 1 to 8 clears every selection.
                if (type == i + 1) {
                    // 选中
                    grid.getChildAt(i).setSelected(true);
                } else {
                    // 取消选中
                    grid.getChildAt(i).setSelected(false);
                }
            }
        }

        return this;
    }

    public int getMoodType() {
        return moodType;
    }

    public MoodView setMoodWord(String moodWord) {
        this.moodWord = moodWord;
        if (textMood != null) {
            textMood.setText(this.moodWord);
        }
        return this;
    }

    public String getMoodWord() {
        return moodWord;
    }

    public EditText getTextMood() {
        return textMood;
    }

    public ImageView getSelecterdMoodImageView() {
        return selectedMoodImageView;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The grid params are created once and reused, taking the width measured just above.
        // Because super.onMeasure has already run, the new widths apply on the next measure pass.
        // Example: a measured width of 1080 gives each item 270.
        if (gridLayoutParams == null)
            gridLayoutParams = new LayoutParams(getMeasuredWidth(), LayoutParams.WRAP_CONTENT);
        else
            gridLayoutParams.width = getMeasuredWidth();
        grid.setLayoutParams(gridLayoutParams);
        int width = getMeasuredWidth() / 4;
        for (int i = 0; i < grid.getChildCount(); i++)
            grid.getChildAt(i).getLayoutParams().width = width;
    }
}

/*
 * Grid of chat extension buttons. Callers register items, each with a name, background drawable,
 * id and listener, and then call the public init() to attach an adapter that renders every item as
 * an image-and-label cell. The order matters, because the adapter is built over the registered
 * list. Tapping a cell passes the item's id and view to its listener. The column count comes from
 * the numColumns attribute and defaults to 4.
 */
package com.hyphenate.easeui.weigets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.dralebex.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class EaseChatExtendMenu extends GridView {
    private List<ChatMenuItemModel> itemModels = new ArrayList<ChatMenuItemModel>();
    protected Context context;

    /**
     * defStyle is ignored; this delegates to the two-argument constructor.
     */
    public EaseChatExtendMenu(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public EaseChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EaseChatExtendMenu(Context context) {
        super(context);
        init(context, null);
    }


    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        // attrs is null when the one-argument constructor is used, and then the default of 4
        // columns applies.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EaseChatExtendMenu);

        //扩展菜单的列数
        int numColumns = a.getInt(R.styleable.EaseChatExtendMenu_numColumns, 4);
        a.recycle();

        setNumColumns(numColumns);
        // Columns stretch to share the available width equally.
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp between rows, converted to pixels for the current display.
        setVerticalSpacing(DensityUtil.dip2px(context, 8));
    }

    /**
     * Call after all registerMenuItem calls; each call builds a new adapter.
     */
    public void init() {
        setAdapter(new ItemAdapter(context, itemModels));
    }

    /**
     * 对某项菜单注册点击
     *
     * @param name          menu item 的title
     * @param drawableRes   menu item 背景
     * @param itemId        item的id
     */
    public void registerMenuItem(String name, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        ChatMenuItemModel item = new ChatMenuItemModel();
        item.name = name;
        item.image = drawableRes;
        item.id = itemId;
        item.clickListener = listener;
        // Ids are not checked for duplicates, so the same id registered twice shows as two cells.
        itemModels.add(item);
    }

    public void registerMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        // Resolves the string resource right away, using the context stored by init(Context,
        // AttributeSet).
        registerMenuItem(context.getString(nameRes), drawableRes, itemId, listener);
    }


    private class ItemAdapter extends ArrayAdapter<ChatMenuItemModel> {

        private Context context;

        public ItemAdapter(Context context, List<ChatMenuItemModel> objects) {
            // getView is overridden, so ArrayAdapter never inflates the resource id passed here.
            super(context, 1, objects);
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ChatMenuItem chatMenuItem;
            if (convertView == null) {
                chatMenuItem = new ChatMenuItem(context);
            } else {
                // Every cell this adapter returns is a ChatMenuItem, so a recycled view can be
                // cast back.
                chatMenuItem = (ChatMenuItem) convertView;
            }

            chatMenuItem.setImage(getItem(position).image);
            chatMenuItem.setText(getItem(position).name);

            // A new listener is set on each bind, so a recycled cell always calls the item at its
            // current position.
            chatMenuItem.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Items registered with a null listener still render but ignore taps.
                    if (getItem(position).clickListener != null) {
                        getItem(position).clickListener.onClick(getItem(position).id, v);
                    }
                }
            });

            return chatMenuItem;

        }

    }

    class ChatMenuItem extends LinearLayout {
        private ImageView imageView;
        private TextView textView;

        public ChatMenuItem(Context context, AttributeSet attrs, int defStyle) {
            this(context, attrs);
        }

        public ChatMenuItem(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context, attrs);
        }

        public ChatMenuItem(Context context) {
            super(context);
            init(context, null);
        }

        private void init(Context context, AttributeSet attrs) {
            LayoutInflater.from(context).inflate(R.layout.ease_chat_menu_item, this);
            imageView = findViewById(R.id.image);
            textView = findViewById(R.id.text);

        }

        public void setImage(int resid) {
            // The drawable is set as the background, not as the image source.
            imageView.setBackgroundResource(resid);
        }

        /**
         * This overload takes a string resource id.
         */
        public void setText(int text) {
            textView.setText(text);
        }

        public void setText(String text) {
            textView.setText(text);
        }

    }

    /**
     * item item点击
     */
    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    /**
     * Data holder read by ItemAdapter; its fields are set only in registerMenuItem.
     */
    class ChatMenuItemModel {
        String name;
        int image;
        int id;
        EaseChatExtendMenuItemClickListener clickListener;
    }

}

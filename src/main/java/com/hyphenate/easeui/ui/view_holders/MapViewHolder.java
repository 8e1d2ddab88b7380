/*
 * Message row for a shared location. The body shows an address line and a map image, and
 * setContent fills both and makes the whole map block clickable, with this holder as the listener.
 */
package com.hyphenate.easeui.ui.view_holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.dralebex.common.utils.GlideUtils;

public class MapViewHolder extends BaseMessViewHolder implements View.OnClickListener {
    private LinearLayout itemMap;
    private ImageView mapImg;
    private TextView address;
    /**
     * Latitude and longitude from the latest setContent call.
     */
    private double lat;
    private double lng;

    public MapViewHolder(View view) {
        super(view);
        viewStub.setLayoutResource(R.layout.mess_map);
        View inflate = viewStub.inflate();
        itemMap = inflate.findViewById(R.id.item_map);
        address = inflate.findViewById(R.id.item_map_address);
        mapImg = inflate.findViewById(R.id.item_map_img);
    }

    public void setAddress(String add) {
        address.setText(add);
    }

    public void loadUrl(String url) {
        GlideUtils.initImageNoCache(mapImg.getContext(), url, mapImg);
    }

    /**
     * Stores the coordinates before showing the address and loading the image url. The same
     * listener object is set again on each call, so repeated binds replace the listener rather
     * than adding another.
     */
    public void setContent(String add, String img, double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
        setAddress(add);
        loadUrl(img);
        itemMap.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final String[] mapNames = {"百度地图", "高德地图", "腾讯地图"};

    }
}

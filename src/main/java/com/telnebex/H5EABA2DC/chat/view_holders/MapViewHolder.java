/*
 * Chat row for a location message: setContent stores the coordinates, shows the address, loads the
 * map snapshot through Glide without cache and registers this holder as the click listener of the
 * map block. setContent must be called before the block can be tapped.
 */
package com.telnebex.H5EABA2DC.chat.view_holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralebex.common.utils.GlideUtils;
import com.telnebex.H5EABA2DC.R;

public class MapViewHolder extends BaseMessViewHolder implements View.OnClickListener {

    private LinearLayout itemMap;
    private TextView address;
    private ImageView mapImg;
    /**
     * Set only by setContent; both are zero until it is first called.
     */
    private double lng,lat;
    public MapViewHolder(View itemView) {
        super(itemView);
        viewStub.setLayoutResource(R.layout.mess_map);
        View view = viewStub.inflate();
        itemMap = view.findViewById(R.id.item_map);
        address = view.findViewById(R.id.item_map_address);
        mapImg = view.findViewById(R.id.item_map_img);
    }

    public void setAddress(String address) {
        this.address.setText(address);
    }

    public void loadUrl(String url) {
        GlideUtils.initImageNoCache(mapImg.getContext(),url,mapImg);
    }

    public void setContent(String add,String url,double latitude,double longitude) {
        lat = latitude;
        lng = longitude;
        setAddress(add);
        loadUrl(url);
        // Registered on every bind rather than in the constructor, so the listener is in place
        // only after content has been set.
        itemMap.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String[] items = new String[]{"百度地图","高德地图","腾讯地图"};
    }

}

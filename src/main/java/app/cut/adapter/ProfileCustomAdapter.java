/*
 * Shows custom profile pictures with a selection marker. Each row displays the item's own bitmap,
 * or the default picture when there is none, plus a selected or unselected icon taken from
 * getbSel.
 */
package app.cut.adapter;

import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cut.second.R;
import com.solravo.phonefilm2.net.bean.ProfileCustomBean;

import java.util.List;

public class ProfileCustomAdapter extends BaseQuickAdapter<ProfileCustomBean, BaseViewHolder> {

    public ProfileCustomAdapter(int layoutResId, @Nullable List<ProfileCustomBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ProfileCustomBean item) {
        // A null item binds nothing and leaves the recycled row's old images in place.
        if(item!=null){
            ImageView fileImage= (ImageView) helper.getView(R.id.iv_attfile);
            ImageView selImage= (ImageView) helper.getView(R.id.iv_select);
            // A null bitmap shows default_picture, so a recycled row never keeps the previous
            // item's image.
            if(item.getBitmap()!=null){
                fileImage.setImageBitmap(item.getBitmap());
            }else {
                fileImage.setImageBitmap(BitmapFactory.decodeResource(fileImage.getResources(), R.mipmap.default_picture));
            }

            // Both branches set the marker, so a reused row always shows this item's own selection
            // state.
            if(item.getbSel()){
                selImage.setImageBitmap(BitmapFactory.decodeResource(fileImage.getResources(), R.drawable.u_custom_sel));
            }else{
                selImage.setImageBitmap(BitmapFactory.decodeResource(fileImage.getResources(), R.drawable.u_custom_usel));
            }
        }
    }
}

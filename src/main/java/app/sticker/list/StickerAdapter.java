/*
 * Lists the image files of one asset folder in a RecyclerView. loadFolder rebuilds the list of
 * asset-relative paths and refreshes the view. Each bound row decodes its asset into the ImageView
 * and keeps the path as the view's tag. One shared click listener reads that tag and passes the
 * path to the fragment's addSticker.
 */
package app.sticker.list;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cut.second.R;

import app.editimage.StickerFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A single instance serves every row because each row's path is read from the clicked view's
     * tag.
     */
    private final StickerClickListener clickListener = new StickerClickListener();

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public StickerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
        }
    }

    /**
     * Holds asset-relative paths such as "stickers/a.png", in the order AssetManager.list returned
     * them.
     */
    private final List<String> paths = new ArrayList<>();


    private final StickerFragment fragment;

    public StickerAdapter(StickerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * For path "stickers" and file "a.png", the stored entry is "stickers/a.png". If listing
     * throws, the list stays empty, and the view is still refreshed.
     */
    public void loadFolder(String path) {
        paths.clear();
        try {
            // The fragment must be attached to an activity when this runs, because the asset
            // manager is reached through getActivity().
            String[] files = fragment.getActivity().getAssets().list(path);
            for (String file : files) {
                String res = path + File.separator + file;
                paths.add(res);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder stickerHolder = (StickerViewHolder) holder;
        String path = paths.get(position);
        InputStream is = null;
        try {
            is = fragment.getActivity().getResources().getAssets().open("" + path);
            // If the asset cannot be decoded as an image, decodeStream returns null and the
            // ImageView is given no image.
            if (is != null) {
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                stickerHolder.image.setImageBitmap(bitmap);
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The tag is set even when opening or decoding failed, so a click still passes the path.
        stickerHolder.image.setTag(path);
        stickerHolder.image.setOnClickListener(clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_sticker_item, parent, false);
        return new StickerViewHolder(root);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one constant view type is returned.
        return 1;
    }

    public final class StickerClickListener implements View.OnClickListener {

        private StickerClickListener() {
        }

        @Override
        public void onClick(View view) {
            // The tag holds the asset path that onBindViewHolder stored.
            String name = (String) view.getTag();
            fragment.addSticker(name);
        }
    }
}

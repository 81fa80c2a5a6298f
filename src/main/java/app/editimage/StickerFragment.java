/*
 * Sticker panel. A horizontal RecyclerView is filled by StickerAdapter from the "stickers" asset
 * folder, or from another folder through setStickerPath. The adapter holds this fragment so it can
 * call addSticker, which decodes an asset bitmap onto the activity's shared sticker panel. The add
 * button opens a gallery picker with a camera entry, and the result goes to the activity. The back
 * button returns the activity to main mode. StickerListLoader clears the `stickers` list and lists
 * the asset folder in the background; it is cancelled before a restart and on destroy.
 */
package app.editimage;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cut.second.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.solravo.phonefilm2.imageeditlibrary.editimage.EditImageActivity;
import com.solravo.phonefilm2.imageeditlibrary.editimage.model.StickerBean;
import com.solravo.phonefilm2.imageeditlibrary.editimage.view.StickerView;

import app.sticker.list.StickerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends BaseEditFragment {

	public final class BackClickListener implements View.OnClickListener {

		private BackClickListener() {
			super();
		}

		@Override
		public void onClick(View v) {
			reset();
		}

	}

	public final class StickerListLoader extends AsyncTask<Integer, Void, Void> {

		@Override
		public Void doInBackground(Integer... params) {
			// The list is cleared on each run, so a restarted load never keeps old entries.
			stickers.clear();
			AssetManager am = getActivity().getAssets();
			try {
				String[] files = am.list(STICKER_DIR);
				for (String f : files) {
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public void onCancelled() {
			super.onCancelled();
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

	}

	public static final String TAG = StickerFragment.class.getName();

	public static final String STICKER_DIR = "stickers";

	/**
	 * Request code for the permission request made in openPicker.
	 */
	public static final int REQUEST_CAMERA = 2;

	private View rootView;
	private RecyclerView stickerList;
	private View backButton;
	private StickerView stickerView;
	private View addButton;
	private StickerAdapter stickerAdapter;
	private StickerListLoader loadTask;
	private final List<StickerBean> stickers = new ArrayList<StickerBean>();

	public static final int MODE_TYPE = 1;
	/**
	 * Passed to the loader in startLoadTask; doInBackground does not read its parameters.
	 */
	public static final int MODE_STICKER = 1;

	private Bitmap loadAssetBitmap(String path) {
		// Stays null when the asset cannot be opened, so the caller may receive null.
		Bitmap bm = null;
		AssetManager am = getResources().getAssets();
		InputStream is;
		try {
			is = am.open(path);
			bm = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bm;
	}

	private void startLoadTask() {
		// Cancels any earlier run with interruption, so at most one loader started here stays
		// active.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		loadTask = new StickerListLoader();
		loadTask.execute(MODE_STICKER);
	}

	@Override
	public void reset() {
		// Returns the activity to its main mode and page while keeping the sticker panel visible.
		activity.editMode = EditImageActivity.MODE_MAIN;
		activity.bottomGallery.setCurrentItem(EditImageActivity.MODE_MAIN);
		stickerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPanelShown() {
		// Showing this panel puts the activity in MODE_ZOOM.
		activity.editMode = EditImageActivity.MODE_ZOOM;
		stickerView.setVisibility(View.VISIBLE);
	}

	public StickerView getStickerView(){
		return stickerView;
	}

	public void addSticker(String path){
		// `path` is read from the app's assets through loadAssetBitmap.
		stickerView.addBitmapImage(loadAssetBitmap(path));
	}

	public void setStickerView(StickerView stickerView) {
		// onActivityCreated replaces this reference with the activity's stickerPanel.
		this.stickerView = stickerView;
	}

	public void openPicker() {
		// Without camera permission, both the camera and storage permissions are requested under
		// REQUEST_CAMERA (2) and the picker is not opened. The activity receives the permission
		// result.
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity,
					new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA);
			return;
		}
		// One image at a time, with a camera entry, saved as compressed PNG under the activity's
		// picture folder. The result comes back to the activity under request code 10000.
		PictureSelector.create(activity)
				.openGallery(PictureMimeType.ofImage())
				.theme(R.style.picture_default_style)
				.maxSelectNum(1)
				.selectionMode(1)
				.isCamera(true)
				.isZoomAnim(true)
				.imageFormat(".png")
				.compress(true)
				.synOrAsy(true)
				.compressSavePath(activity.getPictureDir())
				.glideOverride(160, 160)
				.forResult(10000);
	}

	public void setStickerPath(String path) {
		// Reloads the adapter from another folder. It only works after onActivityCreated has
		// created the adapter.
		stickerAdapter.loadFolder(path);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Uses the same sticker panel as the other editing fragments.
		stickerView = activity.stickerPanel;

		backButton = rootView.findViewById(R.id.back_to_type);
		addButton = rootView.findViewById(R.id.sticker_to_add);
		stickerList = (RecyclerView) rootView.findViewById(R.id.stickers_list);
		// 设置缓存View数量
		stickerList.setItemViewCacheSize(20);
		// 启用绘图缓存
		stickerList.setDrawingCacheEnabled(true);

		// 设置绘图缓存质量为高质量
		stickerList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		stickerList.setLayoutManager(layoutManager);
		stickerAdapter = new StickerAdapter(this);
		stickerList.setAdapter(stickerAdapter);
		backButton.setOnClickListener(new BackClickListener());
		// The default asset folder is shown when the panel is first created.
		stickerAdapter.loadFolder(STICKER_DIR);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openPicker();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_edit_image_sticker_type, null);
		return rootView;
	}


	@Override
	public void onDestroy() {
		if (loadTask != null) {
			// Stops any running asset listing before the fragment goes away.
			loadTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		rootView = null;
		stickerList = null;
		backButton = null;
		addButton = null;
		super.onDestroyView();
	}

}

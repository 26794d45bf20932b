/*
 * Shows a list of image URIs as a grid of image cells, with an optional add button after the last
 * image and special layouts for one or four images. Callers pass display URIs plus matching
 * original URIs through setImages, replaceImages, appendImages or addImages, and each of these
 * rebuilds the adapter through buildGrid. createImageView fills one cell per grid position and
 * records the image views it creates. onItemClick maps the tapped cell back to an image index and
 * either notifies a listener or opens PreviewImageActivity with the originals and the loaded
 * thumbnails. Cell creation and clicks both go through adjustIndex, so their positions agree.
 */
package com.jalrator.textile.common.ui.image;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.textile.common.R;
import com.jalrator.textile.common.ui.SimpleGridView;

import java.util.ArrayList;

public class ImageGridView extends SimpleGridView implements SimpleGridView.OnItemClickListener {

    public interface OnImageClickListener {
        void onImageClick(View v, String imageUri, int index);
    }

    public interface OnAddButtonClickListener {
        void onAddButtonClick();
    }

    /**
     * addButtonEnabled and maxImageCount decide whether one extra cell after the images shows the
     * add button; it appears only while the image count is below maxImageCount.
     */
    boolean addButtonEnabled = false;
    int maxImageCount;
    int imageMargin;
    int fixedImageWidth;
    /**
     * images holds display URIs and originalImages the matching full URIs at the same index;
     * onItemClick reads originalImages by the display index, so the two lists must stay the same
     * length.
     */
    private ArrayList<String> images = new ArrayList<>(10);
    private ArrayList<String> originalImages = new ArrayList<>(10);
    /**
     * Holds only cells that show a real image, added in the order the grid creates them, and is
     * emptied on each rebuild.
     */
    private ArrayList<ZImageView> imageViews = new ArrayList<>(10);
    int column = 3;
    OnImageClickListener onImageClickListener;
    OnAddButtonClickListener onAddButtonClickListener;
    boolean optimizeDisplay = true;

    public ImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageMargin = DensityUtil.dip2px(context, 3);
        setOnItemClickListener(this);
    }

    public void setOnImageClickListener(OnImageClickListener l) {
        onImageClickListener = l;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    /**
     * Resets column to 3, so a setColumn call made before this one is lost. Neither setter
     * rebuilds the grid; the adapter reads these fields whenever it is next queried.
     */
    public void setOptimizeDisplay(boolean b) {
        optimizeDisplay = b;
        column = 3;
    }

    public void setFixedImageWidth(int fixedImageWidth) {
        this.fixedImageWidth = fixedImageWidth;
    }

    public void setImages(ArrayList<String> images) {
        replaceImages(images, images);
    }

    public void replaceImages(ArrayList<String> displayImages, ArrayList<String> originalImages) {
        this.images.clear();
        this.originalImages.clear();
        // An empty display list leaves both lists empty, even if originalImages has entries.
        if (ListUtil.isNotEmpty(displayImages)) {
            this.images.addAll(displayImages);
            this.originalImages.addAll(originalImages);
        }
        buildGrid();
    }

    public void appendImages(ArrayList<String> images) {
        addImages(images, images);
    }

    public void addImages(ArrayList<String> displayImages, ArrayList<String> originalImages) {
        this.images.addAll(displayImages);
        this.originalImages.addAll(originalImages);
        buildGrid();
    }

    /**
     * Returns the live internal list, not a copy; changing it does not rebuild the grid.
     */
    public ArrayList<String> getImages() {
        return this.images;
    }

    private void buildGrid() {
        // Emptied here because the new adapter's createImageView calls fill it again.
        imageViews.clear();
        setAdapter(new Adapter() {
            @Override
            public int getCount() {
                int count;
                int size = ListUtil.getSize(images);
                // A single image in optimized mode takes one cell. Otherwise the image count plus
                // an add-button slot is rounded up to whole rows. For example, 4 images with 3
                // columns, the add button enabled and a max of 9 gives 5; 5/3 is 1 with remainder
                // 2, so there are 2 rows and 6 cells.
                if (size == 1 && optimizeDisplay) {
                    count = 1;
                } else {
                    if (addButtonEnabled && size < maxImageCount) {
                        size++;
                    }
                    count = size / column;
                    if (size % column > 0) count++;
                    count *= column;
                }
                return count;
            }

            @Override
            public int getColumnCount() {
                // Matches getCount: the lone optimized image gets a one-column grid.
                return optimizeDisplay && ListUtil.getSize(images) == 1 ? 1 : column;
            }

            @Override
            public View getView(Context context, int i) {
                return createImageView(context, adjustIndex(i));
            }
        });
    }

    /**
     * Maps a grid cell to an image index when four images are laid out 2x2 in three columns. Cells
     * 0 and 1 map to 0 and 1, cells from 3 on to one less (cell 5 to 4, the add button slot), and
     * cell 2 to Integer.MAX_VALUE, which is always blank.
     */
    private int adjustIndex(int i) {
        int position = i;
        if (optimizeDisplay && ListUtil.getSize(images) == 4) {
            if (i == 2) position = Integer.MAX_VALUE;
            else if (i > 2) position = i - 1;
        }
        return position;
    }

    private View createImageView(Context context, int i) {
        final ZImageView iv = new ZImageView(context);
        int sampleSize = DensityUtil.dip2px(context, 100);
        iv.setResize(sampleSize, sampleSize);
        LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams((fixedImageWidth > 0 ? fixedImageWidth : LayoutParams.MATCH_PARENT), LayoutParams.WRAP_CONTENT);
        flp.topMargin = flp.bottomMargin = flp.leftMargin = flp.rightMargin = imageMargin;
        // A lone image is drawn at a fixed edge of 2/5 of the screen width, e.g. 432px on a
        // 1080px-wide screen; any other image count uses setRatio(1) with the margins set above.
        if (optimizeDisplay && ListUtil.getSize(images) == 1) {
            int edge = getResources().getDisplayMetrics().widthPixels * 2 / 5;
            flp.width = edge;
            flp.height = edge;
            iv.setFixedSize(edge);
        } else {
            iv.setRatio(1);
        }
        iv.setLayoutParams(flp);
        // A cell past the images shows the add button only in the slot right after the last image.
        // All other such cells, including the Integer.MAX_VALUE cell from adjustIndex, are blank.
        if (i < images.size()) {
            iv.setPlaceholderDrawable(new ColorDrawable(getResources().getColor(R.color.common_bg_dark)));
            iv.setImageUri(images.get(i));
            imageViews.add(iv);
        } else if (addButtonEnabled && images.size() < maxImageCount && i == images.size()) {
            iv.showResource(R.mipmap.btn_add_pic);
        } else {
            iv.setImageUri(null);
        }
        return iv;
    }

    @Override
    public void onItemClick(View v, int i) {
        // Uses the same mapping as getView, so a tap on the blank cell of the four-image layout
        // resolves to no image.
        int position = adjustIndex(i);
        if (position < images.size()) {
            if (onImageClickListener != null) onImageClickListener.onImageClick(v, originalImages.get(position), position);
            else {
                // Without a listener, this opens the preview with a scale-up from the tapped
                // cell's center. It passes all original URIs, plus the URI each created image view
                // reports, in creation order, as thumbnails.
                ActivityOptionsCompat opts = ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0);
                ArrayList<String> thumbnails = null;
                if (ListUtil.isNotEmpty(imageViews)) {
                    thumbnails = new ArrayList<>(10);
                    int count = ListUtil.getSize(imageViews);
                    for (int j = 0; j < count; j++) {
                        thumbnails.add(imageViews.get(j).getImageUri());
                    }
                }
                ActivityCompat.startActivity(getContext(), PreviewImageActivity.createIntent(getContext(), originalImages, thumbnails, position), opts.toBundle());
            }
        } else if (addButtonEnabled && images.size() < maxImageCount && position == images.size() && onAddButtonClickListener != null) {
            onAddButtonClickListener.onAddButtonClick();
        }
    }
}

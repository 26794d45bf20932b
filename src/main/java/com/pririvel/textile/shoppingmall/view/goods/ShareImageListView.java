/*
 * Grid of a product's images, grouped by colour, from which the user picks images to share or
 * opens a full-screen preview. A refresh fetches the images for commonId through GoodsMiners.
 * buildItems flattens the response into a mixed list in which each colour name, a String, is a
 * header followed by that colour's images, and it records each group's position range in an
 * ImageGroup. Checking a cell stores the image's share URL in selectedUrls, up to
 * maxSelectedCount, and tapping a cell maps its position back to its group to open
 * PreviewImageActivity.
 */
package com.pririvel.textile.shoppingmall.view.goods;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.goods.GoodsImage;
import com.pririvel.textile.shoppingmall.service.GoodsMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.ui.image.PreviewImageActivity;

import java.util.ArrayList;

public class ShareImageListView extends PTRListDataView<Object> {
    /**
     * Position ranges for each colour group, rebuilt on every load; used to map a tapped position
     * to its group.
     */
    private ArrayList<ImageGroup> imageGroups;
    /**
     * Response groups in the same order as imageGroups, so ImageGroup.groupIndex indexes into this
     * list.
     */
    private ArrayList<GoodsImage> goodsImages;
    /**
     * Product id passed to the refresh request; it must be set before a refresh runs.
     */
    private String commonId;
    private OnSelectedCallBack selectedCallBack;
    /**
     * Default cap of 9 selected images; setMaxSelectedCount changes it.
     */
    private int maxSelectedCount = 9;
    /**
     * Only the keys matter: each selected URL maps to an empty string, so the map acts as a set
     * and a URL cannot be selected twice.
     */
    private ArrayMap<String, String> selectedUrls = new ArrayMap<>();

    public ShareImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A single request returns every image, so paging is off and createLoadMoreMiner returns
        // null.
        setCanLoadMore(false);
        // Four columns: image cells take one span and headers take the default span (see
        // getDataSpanSize).
        setGridSpanCount(4);
    }

    public ShareImageListView(Context context) {
        this(context, null);
    }


    /**
     * Clears every selection and rebinds so that all check boxes show unchecked; the adapter may
     * not exist yet, hence the null check.
     */
    public void clearSelection() {
        selectedUrls.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected RecyclerViewBaseAdapter<Object, ?> createAdapter() {
        return new RecyclerViewBaseAdapter<Object, SimpleViewHolder>() {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View view;
                // Type 1 is a colour header, built as a plain TextView with top and side padding
                // only; any other type inflates the image cell layout.
                if (viewType == 1) {
                    TextView textView = new TextView(parent.getContext());
                    textView.setTextColor(parent.getContext().getResources().getColor(R.color.common_text));
                    textView.setTextSize(14);
                    int padding = DensityUtil.dip2px(parent.getContext(), 5);
                    textView.setPadding(padding, padding, padding, 0);
                    view = textView;
                } else {
                    view = View.inflate(parent.getContext(), R.layout.item_share_image, null);
                }
                return new SimpleViewHolder(view);
            }

            @Override
            protected int getDataViewType(int position) {
                Object item = getItem(position);
                // Strings are headers (1), and every other item is an image cell (2).
                return item instanceof String ? 1 : 2;
            }

            @Override
            protected int getDataSpanSize(int viewType, int position, int defaultSpanSize) {
                // An image cell takes one of the four columns; a header keeps the default span.
                return viewType == 2 ? 1 : defaultSpanSize;
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder holder, Object data, int position) {
                if (getDataViewType(position) == 1) {
                    ((TextView) holder.itemView).setText((String) data);
                } else {
                    final GoodsImage.Image image = (GoodsImage.Image) data;

                    ((ZImageView) ViewUtil.findView(holder.itemView, R.id.iv_image)).setImageUri(image.getImageurl());
                    CheckedTextView textView = (CheckedTextView) ViewUtil.findView(holder.itemView, R.id.tv_selected);
                    // selections are keyed by the share url, falling back to the thumbnail url
                    textView.setChecked(selectedUrls.containsKey(StringUtil.isEmpty(image.getOriImageUrl()) ? image.getImageurl() : image.getOriImageUrl()));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = image.getOriImageUrl();
                            if (StringUtil.isEmpty(url)) {
                                url = image.getImageurl();
                            }
                            if (StringUtil.isEmpty(url)) {
                                ToastUtil.showAsync(ShareImageListView.this.getContext(), "此类型商品没有可供分享的图片");
                                return;
                            }
                            CheckedTextView textView1 = (CheckedTextView) v;
                            // checked is the state this tap would set; the limit is checked only
                            // when adding, so unchecking always succeeds. Example: with 9 URLs
                            // already selected, checking a tenth shows a toast and returns without
                            // changing the box or the map.
                            boolean checked = !textView1.isChecked();
                            if (checked) {
                                if (selectedUrls.size() >= maxSelectedCount) {
                                    ToastUtil.showAsync(ShareImageListView.this.getContext(), "最多只能选择" + maxSelectedCount + "张图片");
                                    return;
                                }
                                selectedUrls.put(url, "");
                            } else {
                                selectedUrls.remove(url);
                            }
                            textView1.setChecked(checked);
                            if (selectedCallBack != null) {
                                // total is the selection count after this change.
                                selectedCallBack.onSelectedChanged(checked, image.getOriImageUrl(), selectedUrls.size());
                            }
                        }
                    });
                }

            }

        }.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<Object>() {
            @Override
            public void onItemClick(View itemView, Object data, int position) {
                // Taps on colour headers do nothing.
                if (adapter.getItemViewType(position) == 1) {
                    return;
                }
                // Both the groups and the response data must be present; an empty load leaves
                // imageGroups empty, so taps return here.
                if (!ListUtil.isNotEmpty(imageGroups) || !ListUtil.isNotEmpty(goodsImages)) {
                    return;
                }
                ImageGroup imageGroup = null;
                // Finds the group whose inclusive range holds the tapped position; header
                // positions fall between ranges and match no group.
                for (int i = 0; i < imageGroups.size(); i++) {
                    ImageGroup group = imageGroups.get(i);
                    if (group.groupOf(position) > -1) {
                        imageGroup = group;
                        break;
                    }
                }
                if (imageGroup == null) {
                    return;
                }
                int groupIndex = imageGroup.groupOf(position);
                if (groupIndex < 0) {
                    return;
                }
                // Example: for the items [red, r0, r1, r2, blue, b0, b1], red spans 1..3 and blue
                // spans 5..6, so a tap at position 6 maps to blue with local index 1.
                int localPosition = imageGroup.toLocalPosition(position);
                ArrayList<String> images = new ArrayList<String>();
                // The preview list holds the group's share image URLs, with the count taken from
                // the group's images list.
                int size = ListUtil.getSize(goodsImages.get(groupIndex).getImages());
                for (int i = 0; i < size; i++) {
                    images.add(goodsImages.get(groupIndex).getShareimages().get(i).getImageurl());
                }
                if (!ListUtil.isNotEmpty(images)) {
                    return;
                }
                // An out-of-range local index falls back to the first image.
                if (localPosition >= images.size() || localPosition < 0) {
                    localPosition = 0;
                }
                getContext().startActivity(PreviewImageActivity.createIntent(getContext(), images, localPosition));
            }
        });
    }

    public void setOnSelectedCallBack(OnSelectedCallBack onSelectedCallBack) {
        this.selectedCallBack = onSelectedCallBack;
    }

    public void setMaxSelectedCount(int maxSelectedCount) {
        this.maxSelectedCount = maxSelectedCount;
    }

    /**
     * Returns a new list of the selected URLs, so changing the list does not change the selection.
     */
    public ArrayList<String> getSelectedImage() {
        ArrayList<String> images = new ArrayList<>();
        images.addAll(selectedUrls.keySet());
        return images;
    }

    /**
     * Each group adds its colour name and then its images; startPosition is the index right after
     * the header, and endPosition is the last image added. A group with no images ends with
     * endPosition one below startPosition, so it matches no position.
     */
    protected ArrayList<Object> buildItems(DataMiner dataMiner) {
        GoodsMiners.GoodsImageEntity responseEntity = (GoodsMiners.GoodsImageEntity) dataMiner.getData();
        ArrayList<Object> items = new ArrayList<>();
        imageGroups = new ArrayList<>();
        // goodsImages is replaced only when the response has data, while imageGroups is reset
        // either way.
        if (ListUtil.isNotEmpty(responseEntity.getResponseData())) {
            goodsImages = responseEntity.getResponseData();
            for (int i = 0; i < goodsImages.size(); i++) {
                GoodsImage goodsImage = goodsImages.get(i);
                ImageGroup imageGroup = new ImageGroup();
                imageGroup.groupIndex = i;
                items.add(goodsImage.getColor_name());

                imageGroup.startPosition = items.size();
                int size = ListUtil.getSize(goodsImage.getImages());
                for (int j = 0; j < size; j++) {
                    GoodsImage.Image image = goodsImage.getImages().get(j);
                    // Image j is paired by index with share image j, whose URL becomes the image's
                    // OriImageUrl, which is used for selection and preview.
                    image.setOriImageUrl(goodsImage.getShareimages().get(j).getImageurl());
                    items.add(image);
                }
                imageGroup.endPosition = items.size() - 1;
                imageGroups.add(imageGroup);
            }
        }
        return items;
    }

    @Override
    protected Object parseData(DataMiner dataMiner) {
        return buildItems(dataMiner);
    }

    public void setCommonId(String commonId) {
        this.commonId = commonId;
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver dataMinerObserver) {
        return ZData.getMinerFactory(GoodsMiners.class).fetchGoodsImages(commonId, dataMinerObserver);
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver dataMinerObserver) {
        return null;
    }

    /**
     * Inclusive range of the adapter positions that hold one group's images, plus that group's
     * index in goodsImages.
     */
    private static class ImageGroup {
        public int groupIndex = -1;
        public int startPosition = 0;
        public int endPosition = 0;

        public int groupOf(int globalPosition) {
            // Returns groupIndex when the position is inside the range, and -1 otherwise.
            return globalPosition >= startPosition && globalPosition <= endPosition ? groupIndex : -1;
        }

        public int toLocalPosition(int globalPosition) {
            // Offset of a global position from the group's first image; meaningful only when
            // groupOf matched.
            return globalPosition - startPosition;
        }
    }

    public interface OnSelectedCallBack {
        /**
         * url is the image's OriImageUrl, and total is the number of images now selected.
         */
        void onSelectedChanged(boolean selected, String url, int total);
    }
}

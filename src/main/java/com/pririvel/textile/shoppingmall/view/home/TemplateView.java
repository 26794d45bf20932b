/*
 * Renders one home-page template block from a TemplateModel. renderTemplate clears the content
 * area, then applies the background colour, top margin and title bar, and chooses a layout from
 * the model's template type string. The image layouts build ZImageViews whose width is a fraction
 * of the screen width. Their height comes from an aspect ratio, or from rowheight in dp times a
 * factor, and each image opens its item's href when clicked. Other types add a horizontal
 * recycler, an image slider or a two-column grid. setType must be called before binding for it to
 * affect the title.
 */
package com.pririvel.textile.shoppingmall.view.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.home.Template;
import com.pririvel.textile.shoppingmall.model.home.TemplateModel;
import com.pririvel.textile.shoppingmall.tools.HrefHelper;
import com.jalrator.android.framework.image.ZImage;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewUtil;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.ui.recyclerview.ZRecyclerView;
import com.jalrator.android.framework.ui.widget.ImageSlider;
import com.jalrator.android.framework.ui.widget.Slider;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.NumberUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.adapter.CommonAdapter;
import com.jalrator.textile.common.adapter.holder.ViewHolder;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.tools.ColorUtil;
import com.jalrator.textile.common.ui.MGridView;

import java.util.ArrayList;
import java.util.List;

public class TemplateView extends RelativeLayout implements Bindable<TemplateModel> {

    /**
     * Both are found in the inflated root. contentLayout is emptied and refilled on every render,
     * while titleLayout is reused and only shown or hidden.
     */
    RelativeLayout titleLayout;
    RelativeLayout contentLayout;

    private View rootView;

    /**
     * Only the value 1 changes anything, in applyTitleStyle. It is read during renderTemplate, so
     * it must be set before bind or setData.
     */
    private int type = 0;
    /**
     * In pixels. The default is replaced in initViews before any layout uses it.
     */
    int screenWidth = 480;

    /**
     * Kept only so onDetachedFromWindow can stop auto play. layoutSlider assigns it, and a later
     * render with another type leaves it set.
     */
    ImageSlider imageSlider;


    public TemplateView(Context context) {
        super(context);
        initViews();
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    /**
     * The layout is inflated without a parent and then added to this view. Its layout params are
     * replaced in renderTemplate to carry the top margin.
     */
    private void initViews() {
        screenWidth = DensityUtil.getScreenWidth(getContext());
        rootView = inflate(getContext(), R.layout.view_template_layout, null);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_layout);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.content);

        addView(rootView);
    }


    public void setType(int type) {
        this.type = type;
    }

    /**
     * A null model is ignored, so the previous render stays on screen.
     */
    public void setData(TemplateModel templateModel) {
        if (templateModel != null) {
            renderTemplate(templateModel);
        }
    }

    @Override
    public void bind(TemplateModel model) {
        this.setData(model);
    }

    public void renderTemplate(final TemplateModel model) {
        // Views from the previous render are removed first. Without this a rebind would stack a
        // second set of images that reuse the same ids.
        contentLayout.removeAllViews();
        // Visibility is reset here because an unknown template type in an earlier render hides the
        // whole view. The recycler layout can also hide contentLayout.
        setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        // The colour is only set when one is given, so a view bound again without a colour keeps
        // the earlier background.
        if (StringUtil.isNotEmpty(model.getBgcolor())) {
            this.setBackgroundColor(ColorUtil.parseColorWithDefault(ColorUtil.ensureHexPrefix(model.getBgcolor())));
        }
        // An unparsable or missing margintop gives 0. setMargins takes pixels, so the number is
        // used with no dp conversion, unlike rowheight.
        int marginTop = NumberUtil.toInt(model.getMargintop(), 0);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, marginTop, 0, 0);
        rootView.setLayoutParams(lp);

        // This runs before the title logic below, which shows title_line again when the title is
        // not blank. So for type 1 with a title, only line and line2 stay hidden.
        applyTitleStyle(type, model);

        if (!StringUtil.isBlank(model.getTitle())) {
            findViewById(R.id.title_line).setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            TextView titleView = (TextView) titleLayout.findViewById(R.id.title);
            titleView.setText(model.getTitle());
            TextView more = (TextView) titleLayout.findViewById(R.id.more);
            if (!StringUtil.isBlank(model.getHref())) {
                // The click listener is set or cleared on every render. This keeps a reused view
                // from opening the previous model's link.
                titleLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HrefHelper.open(getContext(), model.getHref());
                    }
                });
                more.setVisibility(View.VISIBLE);
            } else {
                titleLayout.setOnClickListener(null);
                more.setVisibility(View.GONE);
            }
        } else {
            titleLayout.setVisibility(View.GONE);
            findViewById(R.id.title_line).setVisibility(View.GONE);
        }
        // The constant is compared against the value, so a null template type fails every check
        // without an exception and lands in the final else, which hides the whole view.
        String templatetype = model.getTemplatetype();
        if ("0".equals(templatetype)) {
            layoutType0(model);
        } else if ("1".equals(templatetype)) {
            layoutSingleImage(model);
        } else if ("2".equals(templatetype)) {
            layoutTwoImages(model);
        } else if ("3".equals(templatetype)) {
            layoutThreeImages(model);
        } else if ("4".equals(templatetype)) {
            layoutThreeImagesMirrored(model);
        } else if ("5".equals(templatetype)) {
            layoutThreeEqualImages(model);
        } else if ("6".equals(templatetype)) {
            layoutFourImages(model);
        } else if ("7".equals(templatetype)) {
            layoutFourImagesRow(model);
        } else if ("8".equals(templatetype)) {
            layoutRecycler(model);
        } else if ("9".equals(templatetype)) {
            layoutSlider(model);
        } else if ("100".equals(templatetype)) {
            layoutGrid(model);
        } else {
            setVisibility(View.GONE);

        }

        contentLayout.invalidate();
    }

    /**
     * Places one full-width image with aspect ratio 6.4. On a 1080 px screen the width is 1080 px.
     * With rowheight 50 dp at density 3 the height is fixed at 150 px instead.
     */
    void layoutType0(final TemplateModel model) {
        int id1 = R.id.image_id1;
        int[] padding = {0, 0, 0, 0};
        // createImageView has already added the view to contentLayout, so only its params are
        // adjusted here.
        ZImageView imageView1 = createImageView(model, id1, 6.4F, 1, padding);
        LayoutParams lp1 = (LayoutParams) imageView1.getLayoutParams();
        imageView1.setLayoutParams(resizeLayoutParams(model, lp1, 1));

        bindItemImage(imageView1, model.getSpecialitems(), 0);
    }

    void layoutSingleImage(final TemplateModel model) {
        int id1 = R.id.image_id1;
        int[] padding = {0, 0, 0, 0};
        ZImageView imageView1 = createImageView(model, id1, 2.4615F, 1, padding);
        LayoutParams lp1 = (LayoutParams) imageView1.getLayoutParams();
        imageView1.setLayoutParams(resizeLayoutParams(model, lp1, 1));

        bindItemImage(imageView1, model.getSpecialitems(), 0);
    }

    /**
     * Places two half-width images at the left and right edges. The second has a left margin of
     * itemMargin taken out of its own width. On a 1080 px screen with a 10 px margin the widths
     * are 540 and 530.
     */
    void layoutTwoImages(final TemplateModel model) {
        int id1 = R.id.image_id1;
        int id2 = R.id.image_id2;
        int[] padding = {0, 0, 0, 0};
        int[] padding2 = {model.getItemMargin(), 0, 0, 0};
        ZImageView imageView1 = createImageView(model, id1, 2.4615F, 0.5f, padding);
        ZImageView imageView2 = createImageView(model, id2, 2.4615F, 0.5f, padding2);

        LayoutParams lp1 = (LayoutParams) imageView1.getLayoutParams();
        lp1 = resizeLayoutParams(model, lp1, 1);
        lp1.addRule(ALIGN_PARENT_LEFT);
        imageView1.setLayoutParams(lp1);

        LayoutParams lp2 = (LayoutParams) imageView2.getLayoutParams();
        lp2 = resizeLayoutParams(model, lp2, 1);
        lp2.addRule(ALIGN_PARENT_RIGHT);
        imageView2.setLayoutParams(lp2);

        bindItemImage(imageView1, model.getSpecialitems(), 0);
        bindItemImage(imageView2, model.getSpecialitems(), 1);
    }

    /**
     * Places a tall left image at ratio 1.0 next to two stacked right images at ratio 2.0. The
     * right images are each given half the row height, so with rowheight set the two stacked
     * images add up to the left image's height. Image 3 sits below image 2 with an extra top
     * margin of itemMargin.
     */
    void layoutThreeImages(final TemplateModel model) {
        int id1 = R.id.image_id1;
        int id2 = R.id.image_id2;
        int id3 = R.id.image_id3;
        int[] padding = {0, 0, 0, 0};
        int[] padding2 = {model.getItemMargin(), 0, 0, 0};
        int[] padding3 = {model.getItemMargin(), model.getItemMargin(), 0, 0};
        ZImageView imageView1 = createImageView(model, id1, 1.0f, 0.5f, padding);
        ZImageView imageView2 = createImageView(model, id2, 2.0f, 0.5f, padding2);
        ZImageView imageView3 = createImageView(model, id3, 2.0f, 0.5f, padding3);

        LayoutParams lp1 = (LayoutParams) imageView1.getLayoutParams();
        lp1 = resizeLayoutParams(model, lp1, 1);
        lp1.addRule(ALIGN_PARENT_LEFT);
        imageView1.setLayoutParams(lp1);

        LayoutParams lp2 = (LayoutParams) imageView2.getLayoutParams();
        lp2 = resizeLayoutParams(model, lp2, 0.5f);
        lp2.addRule(ALIGN_PARENT_RIGHT);
        imageView2.setLayoutParams(lp2);

        LayoutParams lp3 = (LayoutParams) imageView3.getLayoutParams();
        lp3 = resizeLayoutParams(model, lp3, 0.5f);
        lp3.addRule(BELOW, id2);
        lp3.addRule(ALIGN_PARENT_RIGHT);
        imageView3.setLayoutParams(lp3);

        bindItemImage(imageView1, model.getSpecialitems(), 0);
        bindItemImage(imageView2, model.getSpecialitems(), 1);
        bindItemImage(imageView3, model.getSpecialitems(), 2);
    }

    /**
     * The mirror of layoutThreeImages: images 1 and 3 are stacked on the left at half the row
     * height, and image 2 fills the right column at full height with a top margin of itemMargin.
     */
    void layoutThreeImagesMirrored(final TemplateModel model) {
        int id1 = R.id.image_id1;
        int id2 = R.id.image_id2;
        int id3 = R.id.image_id3;
        int[] padding = {0, 0, 0, 0};
        int[] padding2 = {model.getItemMargin(), model.getItemMargin(), 0, 0};
        int[] padding3 = {0, model.getItemMargin(), 0, 0};
        ZImageView imageView1 = createImageView(model, id1, 2.0f, 0.5f, padding);
        ZImageView imageView2 = createImageView(model, id2, 1.0f, 0.5f, padding2);
        ZImageView imageView3 = createImageView(model, id3, 2.0f, 0.5f, padding3);

        LayoutParams lp1 = (LayoutParams) imageView1.getLayoutParams();
        lp1 = resizeLayoutParams(model, lp1, 0.5f);
        lp1.addRule(ALIGN_PARENT_LEFT);
        imageView1.setLayoutParams(lp1);

        LayoutParams lp2 = (LayoutParams) imageView2.getLayoutParams();
        lp2 = resizeLayoutParams(model, lp2, 1);
        lp2.addRule(ALIGN_PARENT_RIGHT);
        imageView2.setLayoutParams(lp2);

        LayoutParams lp3 = (LayoutParams) imageView3.getLayoutParams();
        lp3 = resizeLayoutParams(model, lp3, 0.5f);
        lp3.addRule(BELOW, id1);
        lp3.addRule(ALIGN_PARENT_LEFT);
        imageView3.setLayoutParams(lp3);

        bindItemImage(imageView1, model.getSpecialitems(), 0);
        bindItemImage(imageView2, model.getSpecialitems(), 1);
        bindItemImage(imageView3, model.getSpecialitems(), 2);
    }

    /**
     * Places three images of about one third of the width each, at ratio 215/200, anchored left,
     * centre and right. On a 1080 px screen, 1080 × 0.3333 truncates to 359 px. Images 2 and 3
     * then lose itemMargin from that width.
     */
    void layoutThreeEqualImages(final TemplateModel model) {
        int id1 = R.id.image_id1;
        int id2 = R.id.image_id2;
        int id3 = R.id.image_id3;
        int[] padding = {0, 0, 0, 0};
        int[] padding2 = {model.getItemMargin(), 0, 0, 0};
        int[] padding3 = {model.getItemMargin(), 0, 0, 0};
        ZImageView imageView1 = createImageView(model, id1, 215 / 200F, 0.3333f, padding);
        ZImageView imageView2 = createImageView(model, id2, 215 / 200F, 0.3333f, padding2);
        ZImageView imageView3 = createImageView(model, id3, 215 / 200F, 0.3333f, padding3);

        LayoutParams lp1 = (LayoutParams) imageView1.getLayoutParams();
        lp1 = resizeLayoutParams(model, lp1, 1);
        lp1.addRule(ALIGN_PARENT_LEFT);
        imageView1.setLayoutParams(lp1);

        LayoutParams lp2 = (LayoutParams) imageView2.getLayoutParams();
        lp2 = resizeLayoutParams(model, lp2, 1);
        lp2.addRule(CENTER_HORIZONTAL);
        imageView2.setLayoutParams(lp2);

        LayoutParams lp3 = (LayoutParams) imageView3.getLayoutParams();
        lp3 = resizeLayoutParams(model, lp3, 1);
        lp3.addRule(ALIGN_PARENT_RIGHT);
        imageView3.setLayoutParams(lp3);

        bindItemImage(imageView1, model.getSpecialitems(), 0);
        bindItemImage(imageView2, model.getSpecialitems(), 1);
        bindItemImage(imageView3, model.getSpecialitems(), 2);
    }

    /**
     * Image 1 is a tall left column at 0.3812 of the width. Image 2 spans the rest of the top
     * right at 0.6187 and half the row height. Images 3 and 4 sit below image 2 at 0.3093 each,
     * about half of 0.6187. Image 3 lines up with image 2's left edge and image 4 with the right
     * edge.
     */
    void layoutFourImages(final TemplateModel model) {

        int id1 = R.id.image_id1;
        int id2 = R.id.image_id2;
        int id3 = R.id.image_id3;
        int id4 = R.id.image_id4;
        int[] padding = {0, 0, 0, 0};
        int[] padding2 = {model.getItemMargin(), 0, 0, 0};
        int[] padding3 = {model.getItemMargin(), model.getItemMargin(), 0, 0};
        ZImageView imageView1 = createImageView(model, id1, 0.7164f, 0.3812f, padding);
        ZImageView imageView2 = createImageView(model, id2, 2.3294f, 0.6187f, padding2);
        ZImageView imageView3 = createImageView(model, id3, 1.1647f, 0.3093f, padding3);
        ZImageView imageView4 = createImageView(model, id4, 1.1647f, 0.3093f, padding3);

        LayoutParams lp1 = (LayoutParams) imageView1.getLayoutParams();
        lp1 = resizeLayoutParams(model, lp1, 1);
        lp1.addRule(ALIGN_PARENT_LEFT);
        imageView1.setLayoutParams(lp1);

        LayoutParams lp2 = (LayoutParams) imageView2.getLayoutParams();
        lp2 = resizeLayoutParams(model, lp2, 0.5f);
        lp2.addRule(ALIGN_PARENT_RIGHT);
        imageView2.setLayoutParams(lp2);

        LayoutParams lp3 = (LayoutParams) imageView3.getLayoutParams();
        lp3 = resizeLayoutParams(model, lp3, 0.5f);
        lp3.addRule(BELOW, id2);
        lp3.addRule(ALIGN_LEFT, id2);
        imageView3.setLayoutParams(lp3);

        LayoutParams lp4 = (LayoutParams) imageView4.getLayoutParams();
        lp4 = resizeLayoutParams(model, lp4, 0.5f);
        lp4.addRule(BELOW, id2);
        lp4.addRule(ALIGN_PARENT_RIGHT);
        imageView4.setLayoutParams(lp4);

        bindItemImage(imageView1, model.getSpecialitems(), 0);
        bindItemImage(imageView2, model.getSpecialitems(), 1);
        bindItemImage(imageView3, model.getSpecialitems(), 2);
        bindItemImage(imageView4, model.getSpecialitems(), 3);
    }

    /**
     * Places four quarter-width square images in one row. Image 1 is pinned left and image 2 sits
     * to its right. Image 4 is pinned right and image 3 sits to its left, so the row is anchored
     * from both edges.
     */
    void layoutFourImagesRow(final TemplateModel model) {
        int id1 = R.id.image_id1;
        int id2 = R.id.image_id2;
        int id3 = R.id.image_id3;
        int id4 = R.id.image_id4;

        int[] padding1 = {0, 0, 0, 0};
        int[] padding2 = {model.getItemMargin(), 0, 0, 0};
        int[] padding3 = {model.getItemMargin(), 0, 0, 0};
        int[] padding4 = {model.getItemMargin(), 0, 0, 0};

        ZImageView imageView1 = createImageView(model, id1, 1f, 0.25f, padding1);
        ZImageView imageView2 = createImageView(model, id2, 1f, 0.25f, padding2);
        ZImageView imageView3 = createImageView(model, id3, 1f, 0.25f, padding3);
        ZImageView imageView4 = createImageView(model, id4, 1f, 0.25f, padding4);

        LayoutParams lp1 = (LayoutParams) imageView1.getLayoutParams();
        lp1 = resizeLayoutParams(model, lp1, 1);
        lp1.addRule(ALIGN_PARENT_LEFT);
        imageView1.setLayoutParams(lp1);

        LayoutParams lp2 = (LayoutParams) imageView2.getLayoutParams();
        lp2 = resizeLayoutParams(model, lp2, 1);
        lp2.addRule(RIGHT_OF,id1);
        imageView2.setLayoutParams(lp2);

        LayoutParams lp4 = (LayoutParams) imageView4.getLayoutParams();
        lp4 = resizeLayoutParams(model, lp4, 1);
        lp4.addRule(ALIGN_PARENT_RIGHT);
        imageView4.setLayoutParams(lp4);

        LayoutParams lp3 = (LayoutParams) imageView3.getLayoutParams();
        lp3 = resizeLayoutParams(model, lp3, 1);
        lp3.addRule(LEFT_OF,id4);
        imageView3.setLayoutParams(lp3);

        bindItemImage(imageView1, model.getSpecialitems(), 0);
        bindItemImage(imageView2, model.getSpecialitems(), 1);
        bindItemImage(imageView3, model.getSpecialitems(), 2);
        bindItemImage(imageView4, model.getSpecialitems(), 3);
    }

    /**
     * The grid is built only when margintop is not blank. Otherwise this type adds nothing to the
     * content area.
     */
    void layoutGrid(final TemplateModel model) {

        if (model != null && !StringUtil.isBlank(model.getMargintop())) {
            TemplateGridAdapter adapter = new TemplateGridAdapter(getContext(), model.getSpecialitems());
            MGridView gridView = new MGridView(getContext());
            gridView.setSelector(R.drawable.bg_transparent);
            gridView.setVerticalSpacing(DensityUtil.dip2px(getContext(), 2f));
            gridView.setHorizontalSpacing(DensityUtil.dip2px(getContext(), 2f));
            gridView.setNumColumns(2);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes the model's own list, which is the same list the adapter
                    // shows. Grid clicks go through Router.openUri rather than HrefHelper.
                    Template info = model.getSpecialitems().get(i);
                    Router.openUri(getContext(), info.getHref());
                }
            });
            contentLayout.addView(gridView);
        }

    }

    /**
     * The padding array is read in the order left, top, right, bottom and is applied as margins.
     * Width is screenWidth times the fraction minus the left and right margins, truncated; for
     * 1080 × 0.5 − 10 that is 530 px. The view is added to contentLayout here, so callers only
     * adjust the RelativeLayout params it already holds.
     */
    ZImageView createImageView(TemplateModel model, int id, float ratio, float width, int[] padding) {
        ZImageView imageView = new ZImageView(getContext());
        imageView.setImageScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setResize(ZImage.getDefaultWidth(), ZImage.getDefaultHeight());
        imageView.setPlaceholderWithScale(R.drawable.bg_default, ImageView.ScaleType.CENTER_INSIDE);
        imageView.setId(id);
        RelativeLayout.LayoutParams lp = new LayoutParams((int) (screenWidth * width) - padding[0] - padding[2], LayoutParams.WRAP_CONTENT);
        lp.setMargins(padding[0], padding[1], padding[2], padding[3]);
        imageView.setLayoutParams(lp);
        if (model != null) {
            int rowheight = NumberUtil.toInt(model.getRowheight(), 0);
            // With a positive rowheight the ratio is skipped, and resizeLayoutParams sets an
            // explicit height instead.
            if (rowheight <= 0) {
                imageView.setRatio(ratio);
            }
        }
        if (contentLayout != null) {
            contentLayout.addView(imageView);
        }
        return imageView;
    }

    /**
     * The image URI is set even when pos is past the end of the list, in which case it is an empty
     * string. A click listener is attached only when an item exists at pos.
     */
    public void bindItemImage(ZImageView imageView, final List<Template> specialitems, final int pos) {
        imageView.setImageUri(getItemImageUrl(specialitems, pos));
        if (specialitems != null && specialitems.size() > pos) {
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Template item = specialitems.get(pos);
                    HrefHelper.open(getContext(), item.getHref());
                }
            });
        }
    }

    /**
     * Returns an empty string for a null or empty list, a pos at or beyond the size, or a blank
     * image URL. Otherwise it returns the item's URL.
     */
    public String getItemImageUrl(List<Template> specialitems, int pos) {
        String imageUrl;
        if (ListUtil.isEmpty(specialitems) || pos >= specialitems.size()) {
            imageUrl = "";
        } else {
            Template item = specialitems.get(pos);
            imageUrl = item.getImageurl();
            if (StringUtil.isBlank(imageUrl)) {
                imageUrl = "";
            }
        }
        return imageUrl;
    }

    /**
     * Changes the given params and returns the same object. When rowheight is positive, height =
     * dip2px(rowheight) × ratio, truncated; 100 dp at density 3 gives 300 px, or 150 px with ratio
     * 0.5. When rowheight is not positive the params are left as WRAP_CONTENT, and the ratio set
     * in createImageView applies.
     */
    public RelativeLayout.LayoutParams resizeLayoutParams(TemplateModel model, RelativeLayout.LayoutParams lp, float ratio) {

        if (model != null) {
            int rowheight = NumberUtil.toInt(model.getRowheight(), 0);
            if (rowheight > 0) {
                lp.height = (int) (DensityUtil.dip2px(getContext(), NumberUtil.toInt(model.getRowheight(), 0)) * ratio);
            }
        }

        return lp;
    }

    /**
     * Shows each template as one fixed-size ZImageView cell. The 120 defaults are always replaced
     * by the constructor arguments, in pixels.
     */
    private class Template8Adapter extends RecyclerViewBaseAdapter<Template, SimpleViewHolder> {

        private int itemHeight = 120;
        private int itemWidth = 120;

        public Template8Adapter(int itemWidth, int itemHeight) {
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
        }


        @Override
        protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            ZImageView imageView = new ZImageView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
            return new SimpleViewHolder(imageView);
        }

        @Override
        protected void bindItemViewHolder(SimpleViewHolder holder, Template model, int position) {
            ZImageView imageView = (ZImageView) holder.itemView;

            imageView.setImageUri(model.getImageurl());


        }
    }

    /**
     * Cell height is rowheight in dp, or 120 dp when it is 0. Cell width is rowWidth in dp, or
     * half the screen width in pixels when it is 0; a 1080 px screen with no rowWidth gives 540 px
     * cells.
     */
    void layoutRecycler(TemplateModel model) {
        ZRecyclerView recyclerView = new ZRecyclerView(getContext());
        int rowheight = NumberUtil.toInt(model.getRowheight(), 0);
        int itemHeight = DensityUtil.dip2px(getContext(), rowheight == 0 ? 120 : rowheight);
        int rowWidth = NumberUtil.toInt(model.getRowWidth(), 0);
        int itemWidth = rowWidth == 0 ? screenWidth / 2 : DensityUtil.dip2px(getContext(), rowWidth);
        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        RecyclerViewUtil.setHorizontalLinearLayout(recyclerView, 0);
        Template8Adapter adapter = new Template8Adapter(itemWidth, itemHeight);
        adapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<Template>() {
            @Override
            public void onItemClick(View view, Template template, int pos) {
                HrefHelper.open(getContext(), template.getHref());
            }
        });
        recyclerView.setAdapter(adapter);

        // An empty list hides the content area and adds no recycler. renderTemplate shows the area
        // again on the next render.
        if (ListUtil.isEmpty(model.getSpecialitems())) {
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            // The items are copied into a new ArrayList before being handed to the adapter.
            ArrayList<Template> list = new ArrayList<>(model.getSpecialitems());
            adapter.replaceData(list);
            contentLayout.addView(recyclerView, lp);
        }
    }

    void layoutSlider(final TemplateModel model) {
        imageSlider = new ImageSlider(getContext(), null);
        int rowheight = NumberUtil.toInt(model.getRowheight());
        // Without a rowheight, the height is screen width / 3.2. For example, 1080 px gives 337
        // px and ratio 1080 / 337 = 3.2.
        int rH = rowheight > 0 ? DensityUtil.dip2px(getContext(), rowheight) : (int) (getResources().getDisplayMetrics().widthPixels / 3.2);
        // With rowheight 100 dp at density 3 on a 1080 px screen, rH is 300 and the ratio is 3.6.
        float ratio = (float) DensityUtil.getScreenWidth(getContext()) / rH;
        imageSlider.setRatio(ratio);
        ArrayList<String> list = new ArrayList<>();
        final ArrayList<Template> slides = new ArrayList<>();
        // Only items with a non-blank image URL are kept, and slides is built in step with list.
        // This way a slide click position maps to the item actually shown: with items A (no
        // image), B and C, list is [B, C], and position 0 opens B.
        if (ListUtil.isNotEmpty(model.getSpecialitems())) {
            for (Template item : model.getSpecialitems()) {
                if (StringUtil.isNotBlank(item.getImageurl())) {
                    list.add(item.getImageurl());
                    slides.add(item);
                }
            }
        }
        imageSlider.setImages(list);
        imageSlider.setOnSlideClickListener(new Slider.OnSlideClickListener() {
            @Override
            public void onSlideClick(Slider slider, int pos) {
                HrefHelper.open(getContext(), slides.get(pos).getHref());
            }
        });
        contentLayout.addView(imageSlider);
    }


    /**
     * Fills a grid cell with the item's image, name and price. The sales count text is always set
     * to empty.
     */
    public static class TemplateGridAdapter extends CommonAdapter<Template> {

        public TemplateGridAdapter(Context context, List<Template> datas) {
            super(context, R.layout.template_shop_goods_item, datas);
        }

        @Override
        public void convert(ViewHolder holder, Template info) {
            ZImageView goodImg = (ZImageView) holder.findView(R.id.image);
            TextView goodsname = (TextView) holder.findView(R.id.title);
            TextView goodsprice = (TextView) holder.findView(R.id.price);
            TextView order_num = (TextView) holder.findView(R.id.salenum);
            goodImg.setImageUri(info.getImageurl());
            goodsname.setText(info.getGoodsname());
            goodsprice.setText(info.getGoodsprice());
            order_num.setText("");
        }
    }

    /**
     * Only type 1 makes changes: it hides the divider lines and sets the title to 14 sp. When
     * title_marginleft is positive, the title gets a fixed left margin of 12 dp whatever that
     * value is. Other types leave the title as it is.
     */
    private void applyTitleStyle(int type, TemplateModel model) {
        if (type == 1) {
            findViewById(R.id.line).setVisibility(View.GONE);
            findViewById(R.id.line2).setVisibility(View.GONE);
            findViewById(R.id.title_line).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.title)).setTextSize(14);

            int marginLeft = DensityUtil.dip2px(getContext(), 12);
            if (NumberUtil.toInt(model.getTitle_marginleft(), 0) > 0) {
                ((LayoutParams) ((TextView) findViewById(R.id.title)).getLayoutParams()).setMargins(marginLeft, 0, 0, 0);
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops auto play when the view leaves the window so the slider does not keep advancing
        // off screen.
        if (imageSlider != null) {
            imageSlider.stopAutoPlay();
        }
    }
}

/*
 * Collects one goods entry (brand, name, color, spec, quantity, price, weight and an optional
 * picture) and hands it out as a DaiFaAddGoodsEvent on the default EventBus instead of returning
 * an activity result. With no DATA extra it runs in add mode, where the add button keeps the brand
 * and clears the rest so entries can be added back to back. With DATA and INDEX it refills the
 * form, and the posted event carries that index. A gallery picture goes through UCrop, and on
 * submit a local path is compressed and uploaded first, with the returned thumb name becoming the
 * image field. selectedBrand and sivAdd's image uri are the state that validation, clearing and
 * submission share.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yalantis.ucrop.UCrop;
import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.events.DaiFaAddGoodsEvent;
import com.pririvel.textile.shoppingmall.model.daifa.GoodsBranBean;
import com.pririvel.textile.shoppingmall.model.daifa.ImageFileBean;
import com.pririvel.textile.shoppingmall.model.daifa.ReqGoodsBean;
import com.pririvel.textile.shoppingmall.service.DaiFaMiners;
import com.pririvel.textile.shoppingmall.view.daifa.SearchBrandDialog;
import com.pririvel.textile.shoppingmall.view.daifa.TextAndEdit;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.LoadingDialog;
import com.jalrator.android.framework.data.UploadFile;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.util.ImageUtil;
import com.jalrator.android.framework.util.NumberUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.activity.MoreMenuTitleBarActivity;
import com.jalrator.textile.common.takephoto.TakePhotoActivity;
import com.jalrator.textile.common.takephoto.manager.GalleryManager;
import com.jalrator.textile.common.takephoto.manager.UCropManager;
import com.jalrator.textile.common.ui.image.PreviewImageActivity;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DaiFaGoodsEditActivity extends MoreMenuTitleBarActivity {
    @BindView(R.id.color_edit)
    TextAndEdit colorEdit;
    @BindView(R.id.spec_edit)
    TextAndEdit specEdit;
    @BindView(R.id.num_edit)
    TextAndEdit numEdit;
    @BindView(R.id.price_edit)
    TextAndEdit priceEdit;
    @BindView(R.id.wight_edit)
    TextAndEdit wightEdit;
    /**
     * Holds the picture as its image uri: empty means no picture, a value starting with "http" is
     * submitted as is, and anything else is a local path that must be uploaded first.
     */
    @BindView(R.id.siv_add)
    ZImageView sivAdd;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.iv_del_pic)
    ImageView ivDelPic;
    @BindView(R.id.goods_name_edit)
    TextAndEdit goodsNameEdit;
    @BindView(R.id.pinpai_edit)
    TextAndEdit pinpaiEdit;

    /**
     * Add mode: with no DATA or INDEX extra, editingGoods stays null and editIndex stays -1.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, DaiFaGoodsEditActivity.class);
    }

    /**
     * Edit mode: the bean is read back with getSerializableExtra, and index travels through
     * editIndex into the posted event so the listener knows which entry to replace.
     */
    public static Intent createEditIntent(Context context,int index,ReqGoodsBean bean) {
        Intent intent = new Intent(context, DaiFaGoodsEditActivity.class);
        intent.putExtra("DATA", bean);
        intent.putExtra("INDEX", index);
        return intent;
    }

    SearchBrandDialog brandDialog;
    /**
     * Non-null only in edit mode; it switches onCreate to edit titles and prefills the form, and
     * is not read after that.
     */
    private ReqGoodsBean editingGoods;

    @Override
    protected void parseIntent(Intent intent) {
        // -1 when INDEX is absent, which submitGoods takes to mean a new entry.
        editIndex = intent.getIntExtra("INDEX", -1);
        editingGoods = (ReqGoodsBean) getIntent().getSerializableExtra("DATA");
    }

    @Override
    protected void restoreState2(Bundle savedInstanceState) {
    }

    @Override
    protected void saveState2(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pririvel.textile.shoppingmall.R.layout.activity_daifa_goods_edit);

        ButterKnife.bind(this);
        // Quantity accepts digits only, while price and weight also allow a decimal point, to
        // match the toInt and toFloat conversions in submitGoods.
        numEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        priceEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL |
                InputType.TYPE_CLASS_NUMBER);
        wightEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL |
                InputType.TYPE_CLASS_NUMBER);
        // TYPE_NULL keeps the keyboard from opening, so the brand field can only be filled from
        // the dialog or by fillForm.
        pinpaiEdit.setInputType(InputType.TYPE_NULL);
        brandDialog = new SearchBrandDialog(this);
        // Outside fillForm, a choice here is the only way selectedBrand gets set. validateInput
        // refuses to submit while it is null.
        brandDialog.setCallBack(new SearchBrandDialog.CallBack() {
            @Override
            public void onBrandSelected(GoodsBranBean bean) {
                selectedBrand = bean;
                // The field shows name, phone and area joined by spaces, while fillForm shows only
                // the name because it has no phone or area.
                pinpaiEdit.setText(bean.store_name + " " + bean.store_phone + " " + bean.store_area_info);
            }
        });

        // Focus covers the first tap on the field; the click listener below reopens the dialog on
        // later taps, because a field that already has focus gets no new focus change.
        pinpaiEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    brandDialog.show();
                }
            }
        });
        pinpaiEdit.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brandDialog.show();
            }
        });

        if (editingGoods != null) {
            setTitle("修改商品");
            // Hiding the add button leaves only the relabelled sure button, so an edit submits
            // once and then closes.
            addTv.setVisibility(View.GONE);
            sureTv.setText("修改完成");

            fillForm(editingGoods);

        } else {
            setTitle("添加商品");
        }
    }

    @OnClick({R.id.sure_tv, R.id.clean_tv, R.id.add_tv,R.id.siv_add,R.id.iv_del_pic})
    public void onViewClicked(View view) {
        // With a picture set, a tap previews it; otherwise it opens the gallery with request code
        // 1, which onActivityResult answers.
        if (view.getId() == com.pririvel.textile.shoppingmall.R.id.siv_add) {
            String url = sivAdd.getImageUri();
            if (StringUtil.isNotEmpty(url)) {
                ArrayList<String> list = new ArrayList<>();
                list.add(url);
                startActivity(PreviewImageActivity.createIntent(this, list, 0));
            } else {
                GalleryManager.openGallery(this, getString(com.pririvel.textile.shoppingmall.R.string.label_select_picture), 1);
            }
        } else if (view.getId() == com.pririvel.textile.shoppingmall.R.id.iv_del_pic) {
            // Only the uri is cleared; a picture that was already uploaded is left alone, and the
            // next submit sends an empty image field.
            ivDelPic.setVisibility(View.GONE);
            sivAdd.setImageUri("");
        } else if (view.getId() == com.pririvel.textile.shoppingmall.R.id.add_tv) {
            if (validateInput()) {
                String url = sivAdd.getImageUri();
                // A non-blank value without an "http" prefix, such as the cropped path
                // "/storage/.../x.jpg", is uploaded first, and submitGoods then runs inside
                // uploadImage with the server's thumb name. A blank or http value goes straight to
                // submitGoods.
                if(StringUtil.isNotBlank(url) && !url.startsWith("http")) {
                    uploadImage(url, new Runnable() {
                        @Override
                        public void run() {

                            // Runs only after a successful upload, so on failure the form keeps
                            // its values and can be retried.
                            clearForm(false);//连续添加商品
                        }
                    });
                }else {
                    submitGoods(url);

                    // clearForm(false) keeps selectedBrand and the brand text for the next entry.
                    clearForm(false);//连续添加商品
                }
            }
        } else if (view.getId() == com.pririvel.textile.shoppingmall.R.id.sure_tv) {
            if (validateInput()) {
                String url = sivAdd.getImageUri();
                if(StringUtil.isNotBlank(url) && !url.startsWith("http")) {
                    uploadImage(url, new Runnable() {
                        @Override
                        public void run() {

                            // As with add, the screen closes only after the upload succeeds and
                            // the goods are posted.
                            finish();
                        }
                    });
                }else {
                    submitGoods(url);

                    finish();
                }
            }
        } else if (view.getId() == com.pririvel.textile.shoppingmall.R.id.clean_tv) {
            // The clean button also drops the brand, so validateInput will refuse until a brand is
            // chosen again.
            clearForm(true);
        }
    }

    /**
     * Rebuilds a GoodsBranBean from only the store id and name, which are the two fields
     * submitGoods reads; this also satisfies validateInput without reopening the dialog.
     */
    private void fillForm(ReqGoodsBean bean) {
        selectedBrand = new GoodsBranBean();
        selectedBrand.id=bean.store_id;
        selectedBrand.store_name=bean.storename;

        pinpaiEdit.setText(bean.storename);
        goodsNameEdit.setText(bean.productname);
        colorEdit.setText(bean.productcolor);
        specEdit.setText(bean.productspec);
        sivAdd.setImageUri(bean.goods_images);
        // Numbers become text by concatenation, so price 12.5f shows "12.5" and a quantity of 0
        // shows "0" rather than empty, which passes the blank checks.
        numEdit.setText(bean.productnum+"");
        priceEdit.setText(bean.productprice+"");
        wightEdit.setText(bean.productweight+"");
        // The delete button is shown only when the bean already has an image.
        if(StringUtil.isNotBlank(bean.goods_images)) {
            ivDelPic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The chosen brand; null means none, and validateInput refuses to submit while it is null.
     */
    GoodsBranBean selectedBrand;

    /**
     * cleanPingPai=false is the add-in-a-row case: brand stays, every other field and the picture
     * are emptied.
     */
    private void clearForm(boolean cleanPingPai) {
        if(cleanPingPai) {
            pinpaiEdit.setText("");
            selectedBrand = null;
        }

        goodsNameEdit.setText("");
        sivAdd.setImageUri("");
        colorEdit.setText("");
        specEdit.setText("");
        numEdit.setText("");
        priceEdit.setText("");
        wightEdit.setText("");
    }

    /**
     * Checks brand, name, quantity, price and weight in that order and toasts only the first one
     * missing; color, spec and picture may be empty. Only blankness is tested, and number format
     * is left to the input types.
     */
    private boolean validateInput() {
        boolean ok = false;
        if(selectedBrand==null){
            ToastUtil.showAsyncResource(this, com.pririvel.textile.shoppingmall.R.string.tip_input_pinpai);
        }else if (StringUtil.isBlank(goodsNameEdit.getValue())) {
            ToastUtil.showAsyncResource(this, com.pririvel.textile.shoppingmall.R.string.tip_input_goods_name);
        }else if (StringUtil.isBlank(numEdit.getValue())) {
            ToastUtil.showAsyncResource(this, com.pririvel.textile.shoppingmall.R.string.tip_input_goods_num);
        } else if (StringUtil.isBlank(priceEdit.getValue())) {
            ToastUtil.showAsyncResource(this, com.pririvel.textile.shoppingmall.R.string.tip_input_goods_price);
        } else if (StringUtil.isBlank(wightEdit.getValue())) {
            ToastUtil.showAsyncResource(this, com.pririvel.textile.shoppingmall.R.string.tip_input_goods_wight);
        } else {
            ok = true;
        }
        return ok;
    }

    private int editIndex = -1;

    /**
     * Builds a fresh bean from the current form each call, so an edit replaces every field of the
     * entry. selectedBrand must be non-null, which validateInput ensures before either caller gets
     * here.
     */
    private void submitGoods(String imagestr) {
        ReqGoodsBean bean = new ReqGoodsBean();
        bean.storename = selectedBrand.store_name;
        bean.store_id = selectedBrand.id;
        bean.productname = goodsNameEdit.getValue();
        bean.productcolor = colorEdit.getValue();
        bean.productspec = specEdit.getValue();
        bean.goods_images = imagestr;

        bean.productnum = NumberUtil.toInt(numEdit.getValue());
        bean.productprice = NumberUtil.toFloat(priceEdit.getValue());
        bean.productweight = NumberUtil.toFloat(wightEdit.getValue());

        // A non-negative index posts an edit of that entry; -1 posts a new one.
        if (editIndex >= 0) {
            EventBus.getDefault().post(new DaiFaAddGoodsEvent(bean, editIndex));
        } else {
            EventBus.getDefault().post(new DaiFaAddGoodsEvent(bean));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 1 is the code passed to GalleryManager.openGallery from the siv_add
            // click.
            if (requestCode == 1) {
                // 相册
                Uri sourceUri = data.getData();
                if (sourceUri != null) {
                    // A uri whose text lacks "file" is treated as a content uri and looked up in
                    // MediaStore's DATA column for a file path; if the lookup finds nothing, the
                    // original uri is passed to the cropper unchanged.
                    if (!sourceUri.toString().contains("file")) {
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(sourceUri,
                                filePathColumn, null, null, null);
                        if (cursor == null) {
                            // A null cursor ends the handling here, so no crop starts and the
                            // picture stays as it was.
                            return;
                        }
                        // An empty cursor gives column -1 and so a null path, which keeps the
                        // original uri.
                        int columnIndex = cursor.moveToFirst() ? cursor.getColumnIndex(filePathColumn[0]) : -1;
                        String imagePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                        if (imagePath != null) {
                            sourceUri = Uri.fromFile(new File(imagePath));
                        }
                        cursor.close();
                    }

                    // The cropper returns with UCrop.REQUEST_CROP, handled in the branch below.
                    UCropManager.startCrop(this, sourceUri);
                }
            }
            // 如果是裁剪返回
            else if (requestCode == UCrop.REQUEST_CROP) {
                Uri cropUrl = UCrop.getOutput(data);
                if (cropUrl != null) {

                    // Stores the plain path, not the uri text, so it lacks the "http" prefix and
                    // is treated as local on submit; uploadImage turns it back into a path with
                    // Uri.parse and getPath.
                    String uriString = cropUrl.getPath();
                    if (StringUtil.isNotBlank(uriString)) {
                        ivDelPic.setVisibility(View.VISIBLE);
                        sivAdd.setImageUri(uriString);
                    }
                } else {
                    ToastUtil.showResource(this, com.pririvel.textile.shoppingmall.R.string.toast_cannot_retrieve_cropped_image);
                }
            }
        }
        // 拍照返回
        if (requestCode == 4) {
            TakePhotoActivity.getResultUri(data);
        }
    }


    /**
     * Compresses the picture on a background thread, then starts the upload from the main thread.
     * The loading dialog is dismissed on every outcome after it is shown, but onSuccess runs only
     * when the response holds an image bean, after submitGoods has posted the goods with the thumb
     * name.
     */
    public void uploadImage(String uristr, final Runnable onSuccess) {
        // A blank path only toasts: no dialog is shown and nothing is posted.
        if(StringUtil.isBlank(uristr)){
            ToastUtil.showAsync(this,"图片丢失");
            return;
        }
        Uri uri = Uri.parse(uristr);
        final String path = uri.getPath();
        LoadingDialog.show(this, "正在上传图片请稍后");
        TaskUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Compression runs off the main thread, and a null result means it failed.
                final String imagePath = ImageUtil.compressImage(path);
                if (imagePath == null) {
                    TaskUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.dismiss();
                        }
                    });
                    // showAsync is used because this line still runs on the background thread.
                    ToastUtil.showAsync(getApplicationContext(), "压缩图片失败，请清理内存后重试。");
                } else {
                    TaskUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ZData.getMinerFactory(DaiFaMiners.class)
                                    .uploadStoreAvatar("store_avatar",
                                            new UploadFile("image/jpeg", new File(imagePath)), "ajax_images", new DataMiner.DataMinerObserver() {
                                                @Override
                                                public void onDataArrived(final DataMiner dataMiner) {
                                                    // Dialog dismissal and the form changes made by
                                                    // submitGoods and onSuccess are moved onto the main
                                                    // thread.
                                                    TaskUtil.runOnMainThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            LoadingDialog.dismiss();
                                                            DaiFaMiners.UploadEntity entity = dataMiner.getData();
                                                            ImageFileBean bean = entity.getResponseData();
                                                            // With no bean in the response, the dialog closes
                                                            // but nothing is posted and onSuccess does not run,
                                                            // so the form stays filled.
                                                            if (bean != null) {
                                                                submitGoods(bean.getThumb_name());
                                                                onSuccess.run();
                                                            }
                                                        }
                                                    });
                                                }

                                                @Override
                                                public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {
                                                    TaskUtil.runOnMainThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            LoadingDialog.dismiss();
                                                        }
                                                    });
                                                    return false;
                                                }
                                            }).setParser(new DaiFaMiners.UplaodImgaeParser())
                                    .start();
                        }
                    });
                }
            }
        });

    }

}

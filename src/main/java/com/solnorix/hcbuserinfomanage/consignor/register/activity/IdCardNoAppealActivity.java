/*
 * Collects two photos and an appeal reason to contest a user's ID number, then submits them. The
 * caller passes the user id, phone, name and ID number as extras. These are shown read-only and
 * later sent back with the appeal. Tapping either image asks the host service for a picture, shows
 * it, and records it in mPictureFileList, replacing an earlier pick of the same kind. Submit
 * checks that both photos are present, uploads any not yet uploaded through BatchUploader, then
 * sends the results plus form fields through AppealIdNoTask; on success it returns RESULT_OK and
 * closes.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.admin.commons.bean.UcUploadFileType;
import com.solnorix.admin.commons.result.BatchUploader;
import com.solnorix.admin.commons.view.ContainsEmojiEditText;
import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.hcbuserinfomanage.consignor.register.bean.UcUploadFileBean;
import com.solnorix.hcbuserinfomanage.consignor.register.task.AppealIdNoTask;
import com.solnorix.hcbuserinfomanage.helper.ImageLoaderHelper;
import com.solnorix.hcbuserinfomanage.utils.Constants;
import com.solnorix.host.HostService;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.constant.SelectImageMode;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.utils.collections.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IdCardNoAppealActivity extends BaseAdminPluginActivity {
    private static final String INTENT_PARAM_USER_ID = "userId";
    private static final String INTENT_PARAM_PHONE = "phone";
    private static final String INTENT_PARAM_NAME = "name";
    private static final String INTENT_PARAM_ID_NO = "idNo";

    private static final String IMAGE_PATH = "image";
    private static final String ID_CARD_FILENAME = "selfIdCard";
    private static final String ID_CARD_IN_HAND_FILENAME = "idCardInHand";

    /**
     * Photos a submission needs: one ID card photo and one photo holding the card. validate
     * compares the list size against this exactly.
     */
    private static final int SUBMIT_PIC_COUNT = 2;

    /**
     * Filled by parseIntentExtrasData, with 0 when the extra is absent. The value is used as each
     * upload bean's user id and as the appeal's userId parameter.
     */
    private long mUserId = 0;
    private String mPhoneStr = "";
    private String mNameStr = "";
    private String mIdNoStr = "";

    private TextView mTvPhone;
    private TextView mTvName;
    private TextView mTvIdNo;
    private ImageView mIvIdCard;
    private ImageView mIvIdCardInHand;
    private ContainsEmojiEditText mEtAppealReason;
    private TextView mTvSubmit;

    // 待上传的图片文件
    private final List<UcUploadFileBean> mPictureFileList = new ArrayList<>();
    /* 是否是第一次拍照，若是第一次拍照时要清除当前目录下所有图片，
     * 这样能确定遍历选择的目录下全是其这一选图流程下图片
     */
    private boolean mIsClearDir = true;

    /**
     * 启动页面
     *
     * @param activity    页面
     * @param userId      用户id
     * @param phone       手机号
     * @param name        姓名
     * @param idNo        身份证号
     * @param requestCode requestCode
     */
    public static void start(Activity activity, long userId, String phone, String name, String idNo, int requestCode) {
        // The requestCode lets the caller match the RESULT_OK this screen sets after a successful
        // appeal.
        Intent intent = new Intent(activity, IdCardNoAppealActivity.class);
        intent.putExtra(INTENT_PARAM_USER_ID, userId);
        intent.putExtra(INTENT_PARAM_PHONE, phone);
        intent.putExtra(INTENT_PARAM_NAME, name);
        intent.putExtra(INTENT_PARAM_ID_NO, idNo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void parseIntentExtrasData(Intent intent) {
        // These overwrite the empty-string defaults, and setupView displays them, so they have to
        // be parsed before the views are filled.
        mUserId = intent.getLongExtra(INTENT_PARAM_USER_ID, 0);
        mPhoneStr = intent.getStringExtra(INTENT_PARAM_PHONE);
        mNameStr = intent.getStringExtra(INTENT_PARAM_NAME);
        mIdNoStr = intent.getStringExtra(INTENT_PARAM_ID_NO);
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.title_id_no_appeal;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_id_card_no_appeal;
    }

    @Override
    protected void setupView() {
        super.setupView();
        findViews();
        mTvPhone.setText(mPhoneStr);
        mTvName.setText(mNameStr);
        mTvIdNo.setText(mIdNoStr);
    }

    private void findViews() {
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvIdNo = (TextView) findViewById(R.id.tv_id_no);
        mIvIdCard = (ImageView) findViewById(R.id.iv_id_card);
        mIvIdCardInHand = (ImageView) findViewById(R.id.iv_id_card_in_hand);
        mEtAppealReason = (ContainsEmojiEditText) findViewById(R.id.et_appeal_reason);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInfo();
            }
        });
        mIvIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID card is cropped at 4:3 and the card-in-hand photo at 3:4, passed as
                // aspectX and aspectY.
                selectImage(ID_CARD_FILENAME, mIvIdCard, 4, 3);
            }
        });
        mIvIdCardInHand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage(ID_CARD_IN_HAND_FILENAME, mIvIdCardInHand, 3, 4);
            }
        });
    }

    private void selectImage(final String imageType, final ImageView imageView, int aspectX, int aspectY) {
        HostServiceClient.getInstance().selectImage(this, SelectImageMode.MODE_DEFAULT, mIsClearDir,
                IMAGE_PATH, imageType, aspectX, aspectY,
                new HostService.Callback() {
                    @Override
                    public void onData(String fileFullPath) {
                        // Flipped after the first delivered image, so later picks pass false to
                        // the host and keep the photo already chosen for the other slot.
                        if (mIsClearDir) {
                            mIsClearDir = false;
                        }
                        // The local path is prefixed with Constants.FILE_HEAD before display, so
                        // the new pick shows in the tapped view at once.
                        ImageLoaderHelper.displayImage(Constants.FILE_HEAD + fileFullPath, imageView);
                        // imageType selects both the upload file type and the request key.
                        // picIdentity and picIdentityInHand later become keys in the appeal
                        // parameters.
                        if (ID_CARD_FILENAME.equals(imageType)) {
                            addFile2List(fileFullPath, ID_CARD_FILENAME, UcUploadFileType.IDENTITY_CARD.name(), "picIdentity");
                        } else if (ID_CARD_IN_HAND_FILENAME.equals(imageType)) {
                            addFile2List(fileFullPath, ID_CARD_IN_HAND_FILENAME, UcUploadFileType.IDENTITY_CARD_IN_HAND.name(), "picIdentityInHand");
                        }
                    }
                });
    }

    /**
     * Removes at most one existing entry, the first whose file name contains filename, then
     * appends a bean for the new file. Re-picking the ID card therefore keeps the list at two
     * entries, not three, which keeps validate's exact-count check meaningful.
     */
    private void addFile2List(String fullPath, String filename, String uploadFileType, String paramKey) {
        Iterator<UcUploadFileBean> iterator = mPictureFileList.iterator();
        while (iterator.hasNext()) {
            UcUploadFileBean item = iterator.next();
            if (item.file.getName().contains(filename)) {
                iterator.remove();
                break;
            }
        }
        mPictureFileList.add(new UcUploadFileBean(1,
                mUserId, new File(fullPath),
                uploadFileType, true, paramKey));
    }

    /**
     * Photos that uploaded in an earlier attempt are not resent. If every bean reports
     * hasUploadSuccess, the form is submitted straight away with the current list.
     */
    private void submitInfo() {
        if (validate()) {
            if (isNeedUploadPic()) {
                uploadPic();
            } else {
                uploadInfos(mPictureFileList);
            }
        }
    }

    /**
     * Returns true as soon as any bean is not yet uploaded. An empty list gives false, but
     * validate has already ruled that out.
     */
    private boolean isNeedUploadPic() {
        for (UcUploadFileBean item : mPictureFileList) {
            if (!item.hasUploadSuccess) {
                return true;
            }
        }
        return false;
    }

    private void uploadPic() {
        // onSuccess hands the uploaded beans to uploadInfos. onError only shows a toast, so the
        // user has to press submit again to retry.
        new BatchUploader<UcUploadFileBean>(this, mPictureFileList) {
            @Override
            public void onSuccess(List<UcUploadFileBean> uploadFileBeanList) {
                uploadInfos(uploadFileBeanList);
            }

            @Override
            public void onError(List<UcUploadFileBean> failedFiles) {
                showToast(R.string.upload_picture_failed);
            }
        };
    }

    private boolean validate() {
        // addFile2List replaces an earlier pick of the same kind, so a size of exactly two means
        // both kinds were picked.
        if (mPictureFileList.size() != SUBMIT_PIC_COUNT) {
            showToast(R.string.toast_pic_not_collected);
            return false;
        }
        return true;
    }

    private void uploadInfos(List<UcUploadFileBean> listOfPicFiles) {
        // With no logged-in profile or an empty picture list, nothing is sent and no message is
        // shown.
        if (HostServiceClient.getInstance().getUserProfile() != null
                && !CollectionUtils.isEmpty(listOfPicFiles)) {
            Map<String, Object> params = new HashMap<>();
            // Each bean's upload result is stored under its paramKey, giving the picIdentity and
            // picIdentityInHand entries.
            for (UcUploadFileBean item : mPictureFileList) {
                params.put(item.paramKey, item.result);
            }
            params.put("applyerId", HostServiceClient.getInstance().getUserProfile().id);
            params.put("applyerName", HostServiceClient.getInstance().getUserProfile().userName);
            params.put("userId", mUserId);
            params.put("domainId", 1);
            params.put("realname", mNameStr); // 姓名
            params.put("mobile", mPhoneStr); // 手机号
            params.put("icNo", mIdNoStr); // 身份证号
            // The reason is trimmed; an empty reason is sent as an empty string.
            params.put("extra", mEtAppealReason.getText().toString().trim()); // 说明文案
            params.put("appSource", "ADMINPORTAL");

            new AppealIdNoTask(this, params) {
                @Override
                public void onSuccess(Void aVoid) {
                    super.onSuccess(aVoid);
                    // The task's own onSuccess runs first. RESULT_OK then tells the screen that
                    // called start that the appeal went through.
                    setResult(RESULT_OK);
                    finish();
                }
            }.execute();
        }
    }
}

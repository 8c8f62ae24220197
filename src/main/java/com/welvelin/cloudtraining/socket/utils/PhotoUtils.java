/*
 * Wraps the GalleryFinal picker for single or multiple gallery selection and for camera capture,
 * with editing, rotation and forced square cropping. The constructor runs init, which keeps one
 * FunctionConfig in a field and installs a global CoreConfig through GalleryFinal.init. The open
 * methods then launch the picker with that FunctionConfig and a request code. Results come back
 * through the inner GalleryFinal callback, which forwards them to the PhotoCallBack given at
 * construction.
 */
package com.welvelin.cloudtraining.socket.utils;

import android.content.Context;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：照片工具类
 */

public class PhotoUtils {
    /**
     * Handed to setSelected as the preselected photos; init creates it once and this class never
     * adds to it.
     */
    private List<PhotoInfo> mPhotoList;


    /**
     * Receives picker results; the request code is REQUEST_CODE_CAMERA for the camera and
     * REQUEST_CODE_GALLERY for either gallery mode.
     */
    public interface PhotoCallBack {

        void onHandlerSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHandlerFailure(int reqeustCode, String errorMsg);
    }


    public PhotoUtils(Context context, PhotoCallBack photoCallBack) {
        init(context, photoCallBack);
    }

    private static PhotoUtils photoUtils;

    /**
     * Builds a new instance on every call, so each call re-runs init and reinstalls the global
     * GalleryFinal configuration.
     */
    public static PhotoUtils getPhotoUtils(Context context, PhotoCallBack photoCallBack) {
        return new PhotoUtils(context, photoCallBack);
    }

    private PhotoCallBack photoCallBack;

    /**
     * 初始化GalleryFinal
     *
     * @param context
     */
    public void init(Context context, PhotoCallBack photoCallBack) {
        // The null check keeps the same list if init runs again on this instance.
        if (mPhotoList == null) {
            mPhotoList = new ArrayList<>();
        }
        setPhotoCallBack(photoCallBack);
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        functionConfigBuilder.setEnableEdit(true);//开启编辑功能
        functionConfigBuilder.setEnableRotate(true);//开启旋转功能
        functionConfigBuilder.setRotateReplaceSource(true);//旋转图片时替换原始图片
        functionConfigBuilder.setEnableCrop(true);//开启裁剪功能
        functionConfigBuilder.setCropSquare(true);//裁剪正方形
        functionConfigBuilder.setCropReplaceSource(true);//裁剪图片时替换原始图片
        functionConfigBuilder.setForceCrop(true);//启动强制裁剪功能,一进入编辑页面就开启图片裁剪，不需要用户手动点击裁剪
        functionConfigBuilder.setForceCropEdit(true);
        functionConfigBuilder.setEnableCamera(true);//开启相机功能
        functionConfigBuilder.setEnablePreview(false);//关闭预览功能
        functionConfigBuilder.setSelected(mPhotoList);
        functionConfig = functionConfigBuilder.build();



        CoreConfig coreConfig = new CoreConfig.Builder(context, new UILImageLoader(), ThemeConfig.RED)
                .setFunctionConfig(functionConfig)
                // ListView或GridView滚动时的监听器
                .setPauseOnScrollListener(new UILPauseOnScrollListener(false, true))
                .setNoAnimcation(true)
                .build();//配置功能
        // GalleryFinal.init is static, so the latest instance's CoreConfig replaces any earlier
        // one, while each open call still passes this instance's own functionConfig.
        GalleryFinal.init(coreConfig);
    }

    private FunctionConfig functionConfig;

    /**
     * Both gallery modes share 1001, so a callback can tell camera results from gallery results
     * but not single selection from multiple selection.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;

    /**
     * 单选图库
     */
    public void openGallerySingle() {
        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
    }


    /**
     * 多选图库
     */
    public void openGalleryMuti() {
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
    }

    /**
     * 拍照
     */
    public void openCamera() {
        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
    }

    private void setPhotoCallBack(PhotoCallBack photoCallBack) {
        this.photoCallBack = photoCallBack;
    }

    /**
     * 清空缓存包括裁剪、压缩后的图片 注意:必须要在上传完成后调用 必须要获取权限
     */
    public void cleanCacheFile() {
        GalleryFinal.cleanCacheFile();
    }

    /**
     * Results are dropped when no PhotoCallBack was supplied; otherwise the request code and the
     * list pass through unchanged.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (photoCallBack != null) {
                photoCallBack.onHandlerSuccess(reqeustCode, resultList);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            if (photoCallBack != null) {
                photoCallBack.onHandlerFailure(requestCode, errorMsg);
            }
        }
    };
}

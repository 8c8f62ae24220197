/*
 * Collects the parameter codes the app requests from the server and thin loaders that forward a
 * type and code to RequestService together with the caller's listener. getIndustryText turns the
 * configured industry code into a display name.
 */
package com.welvelin.cloudtraining.util;

import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.common.Constants;
import com.taldarel.frame.controller.OnRequestListener;

public class DataUtil {

	/** 图片基础路径	 */
	public static final String SYS_PARAM_CODE_IMG_BASE_URL = "file_url";
	/** Base64图片上传路径	 */
	public static final String SYS_PARAM_CODE_IMG_UPLOAD_URL = "base64_upload_url";
	/** app分享地址 */
	public static final String SYS_PARAM_CODE_APP_SHARE = "app_share";
	/** 资源路径基础路径	 */
	public static final String SYS_PARAM_CODE_RESOURCE_URL = "resource_url";
	/**学习时长*/
	public static final String SYS_PARAM_CODE_STUDY_LONGER = "study_longer";

	/*G01 重点单位列表 类别 type=Z*/
	public static final String BUS_PARAM_CODE_G01_CLASS_TYPE = "cls_G01";
	/*G01 重点单位列表 属性 type=A*/
	public static final String BUS_PARAM_CODE_G01_CUS_TYPE = "CUS_G01";
	/*团队的分包标记*/
	public static final String BUS_PARAM_CODE_GPMR_TYPE = "gpmrtype";
	/*团队的类别标记*/
	public static final String BUS_PARAM_CODE_GP_TYPE = "gptype";
	/*项目的标记*/
	public static final String BUS_PARAM_CODE_FEET_TYPE = "feetype";

	/**
	 * 系统设置
	 * */
	public static void getSysParamList(OnRequestListener req){
		RequestService.getSysParamList(req, "YOUR_SYS_PARAM_KEY");
	}
	/**
	 * 加载地图图标
	 * @param req
	 */
	public static void getOrgMapTypes(OnRequestListener req){
		// The code depends on Constants.INDUSTRY_NO, so each industry setting loads its own map
		// icon types, e.g. "G01" requests TYPE_G01.
		RequestService.getBusParam(req, "Z", "TYPE_"+Constants.INDUSTRY_NO);
	}

	/**
	 * 加载团队类别
	 * @param req
	 */
	public static void getGpTypes(OnRequestListener req){
		RequestService.getBusParam(req, "Z", BUS_PARAM_CODE_GP_TYPE);
	}

	/**
	 * 加载团队分包
	 * @param req
	 */
	public static void getGpmrTypes(OnRequestListener req){
		RequestService.getBusParam(req, "Z", BUS_PARAM_CODE_GPMR_TYPE);
	}

	/**
	 * 加载地图标签
	 * @param req
	 */
	public static void getClassTypes(OnRequestListener req){
		// Unlike the other loaders this one passes type "A", matching the attribute code CUS_G01
		// rather than a type Z category.
		RequestService.getBusParam(req, "A", BUS_PARAM_CODE_G01_CUS_TYPE);
	}

	/**
	 * 加载项目类别
	 * @param req
	 */
	public static void getFeetType(OnRequestListener req){
		RequestService.getBusParam(req, "Z", BUS_PARAM_CODE_FEET_TYPE);
	}

	public static String getIndustryText(){
		String str = "";
		// Codes without a case fall through and yield an empty string, so a new industry code
		// needs a case here to get a name.
		switch (Constants.INDUSTRY_NO){
			case "G01": str="铁道"; break;
			case "C01": str="有色金属"; break;
			case "Q01": str="医疗卫生"; break;
			case "R01": str="传统文化"; break;
			case "I01": str="互联网产业"; break;
			case "P01": str="企业云大学"; break;
			case "G02": str="通用航空"; break;
			case "C02": str="中国矿业"; break;
			case "Q02": str="健康养生"; break;
			case "H01": str="旅游产业"; break;
		}
		return str;
	}
}

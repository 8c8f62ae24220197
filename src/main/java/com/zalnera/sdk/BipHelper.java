package com.zalnera.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;
import com.zalnera.videoplayer.utils.PackageUtils;
import com.zalnera.videoplayer.utils.ParseUtil;
import com.zalnera.videoplayer.utils.UtilMethod;

import java.net.URLDecoder;
import java.util.Set;
import java.util.UUID;

public class BipHelper {
	
	public static int s_sdkType = 0;
	public static String s_tunnel;
	public static String s_config_uri;
	public static String s_player_uri;
	public static String s_friendlyName = "DLNATest";
	public static String s_dmrCaps = "ANDROIDTV,NETWORK,PPVOD,ZALNERA";
	public static String s_appplt = "aph";
	public static String s_platform = "android3";
	public static String s_version = "2";
	public static String s_terminalCategory = "19";
	public static String s_gslbversion = "2";
	public static String s_auth = "YOUR_AUTH_KEY";

	/**
	 * Parsed from issupportvirtual. When that parameter is absent, getConfigHelper appends this
	 * int to the config URI with %d.
	 */
	public static int s_issupportvirtual = 0;

	public static String s_imei;
	public static String s_diskPath;
	public static String s_diskLimit;
	public static String s_uploadType;
	public static String s_p2pSavedataMode;

	public static String s_appver;
	public static String s_appid;
	public static String s_k_ver;
	public static String s_osv;
	public static String s_deviceType;
	public static String s_mac;

	public static String s_userAgent = "";
	public static String s_userMode = "";
	public static String s_playProtocol;
	public static String s_playinfo = "";
	public static String s_ppType = "";
	public static String s_playMode = "1";
	public static String s_userName = "";
	public static String s_userKind = "";
	public static String s_userType = "";

	public static String s_cid;
	public static String s_sid;
	public static String s_vt;

	public static String s_source = "";
	public static String s_cataId = "";
	public static String s_cdncataIds = "";
	public static String s_limitDuration = "";
	public static String s_curp2pnetmode = "1";
	public static String s_m3u8Softfts = "3|2|1|0";
	public static String s_isaudio = "0";

	public static String s_ppi = "";
	public static String s_vvid = "";

	public static String s_beginTime = "";
	public static String s_endTime = "";
	public static String s_seekTime = "";
	/**
	 * -1 means no format chosen. getPlayerHelper appends ft only when the value differs from -1.
	 */
	public static Integer s_ft = -1;

	public static String s_siteid = "";
	public static String s_virtualid = "";
	public static String s_v_videoType = "";
	public static String s_v_url = "";

	public static String s_cdn_url = "";

	public static boolean s_autoSkip = false;
	public static PlayType s_playType = PlayType.VOD;

	/**
	 * "-3" marks that no view source has been set yet. decode overwrites it with "26", and
	 * getPlayerHelper reads the viewfrom query only while it is still "-3".
	 */
	public static String s_viewfrom = "-3";
	public static String s_cp = "";
	public static String s_userToken = "";
	
	/**
	 * Handle for the streaming SDK. Zero means none is open.
	 */
	public static long mHandle = 0;
	
	public static void closeStreamSDK() {
		// The handle is copied and cleared before the thread starts, so a second call sees 0 and
		// cannot close the same handle twice. The close runs on its own thread, so the caller does
		// not wait for it.
		final long handle = mHandle;
		mHandle = 0;
		if(handle > 0) {
			(new Thread( new Runnable () {
				@Override
				public void run() {
					PPStreamingSDK.closePPTVSDK(handle);
				}
			})).start();
		}
	}

	// Removes the parameter from s_player_uri and returns its value, or null if it is absent.
	private static String takeQueryParam(Uri u, String name) {

		// Presence is checked through the parsed names, so a bare "name" with no "=" also counts.
		// Callers must pass a Uri parsed from the current s_player_uri, which is why they re-parse
		// after every removal.
		boolean bHas = false;
	    Set<String> querys = u.getQueryParameterNames();
	    for (String query : querys) {
	    	if(query.equals(name)) {
	    		bHas = true;
	    		break;
	    	}
	    }
	    
	    String value = null;
	    
	    if(bHas) {
	    	value = u.getQueryParameter(name);
	    	// Keeps the result non-null whenever the name is present, so callers can tell an
	    	// absent parameter (null) from an empty one.
	    	if(value==null)value = "";
	    	// The raw "name" or "name=..." segment is located in the query and removed whole.
	    	// The "&" after it goes with it, or, for the last parameter, the separator before it.
	    	int x = s_player_uri.indexOf('?') + 1;
	    	int end = s_player_uri.length();
	    	boolean bFound = false;
	    	while (!bFound && x <= s_player_uri.length()) {
	    		end = s_player_uri.indexOf('&', x);
	    		if (end < 0) end = s_player_uri.length();
	    		String part = s_player_uri.substring(x, end);
	    		bFound = part.equals(name) || part.startsWith(name + "=");
	    		if (!bFound) x = end + 1;
	    	}
	    	if (bFound) {
	    		// Example for token: "?a=1&token=x&b=2" drops "token=x&" and leaves "?a=1&b=2".
	    		// "?a=1&token=x" drops "&token=x". "?token=x" also drops the '?'.
	    		if (end < s_player_uri.length()) {
	    			end++;
	    		} else if (x > 0) {
	    			x--;
	    		}
	    		String pre = s_player_uri.substring(0, x);
	    		String follow = s_player_uri.substring(end);
	    		s_player_uri = pre + follow;
	    	}
	    }
	    return value;
	}
	
	public static void decode(Uri u) {
		String encodeurl = u.getQueryParameter("encodeurl");
		
		// Without encodeurl, nothing changes, including s_viewfrom.
		if(encodeurl==null || encodeurl.isEmpty())
			return;

		s_viewfrom = "26";
		
		PPStreamingSDK.DecodeInfo info = new PPStreamingSDK.DecodeInfo();
		// The SDK fills info.dst with an "&"-separated list of key=value pairs.
		PPStreamingSDK.decode(encodeurl, info);
		String dstStr = null;
		if(info.dst!=null) {
			dstStr = info.dst;
			String[] dependities = dstStr.split("&");
			LogUtils.error("decode: dst=" + dstStr);
			for(int i=0;i<dependities.length;++i) {
				// split drops trailing empty strings, so "a=" gives one element. Pairs with an
				// empty value, or with an '=' inside the value, are skipped.
				String[] dependity = dependities[i].split("=");
				if(dependity.length == 2) {
					String key = dependity[0];
					String value = dependity[1];
					// Keys are matched ignoring case: "a" sets s_cid, "vt" sets s_vt, and "f" sets
					// s_ft. An "f" value is later reset in getPlayerHelper unless ft also appears
					// in the query.
					if(key.equalsIgnoreCase("a")) {
						s_cid = value;
					}else if(key.equalsIgnoreCase("vt")) {
						s_vt = value;
					}else if(key.equalsIgnoreCase("f")) {
						s_ft = ParseUtil.parseInt(value);
					}
				}
			}
		}
	}
	public static void getConfigHelper(Context context, String query) throws Exception {
		// Each call rebuilds the URI from the new query. Values supplied in the query stay in it
		// and are only stored; defaults are appended only when missing.
		s_config_uri = "pptv://config/?"+query;
		Uri uri = Uri.parse(s_config_uri);

		String tunnel = uri.getQueryParameter("tunnel");
		// tunnel is required. Without it a RuntimeException is thrown before any other field
		// changes.
		if(tunnel==null || tunnel.isEmpty()) {
			throw new RuntimeException("tunnel is null");
		}
		s_tunnel = tunnel;
		
		String terminalCategory = uri.getQueryParameter("terminalCategory");
		if(terminalCategory!=null && !terminalCategory.isEmpty()) {
			s_terminalCategory = terminalCategory;
		}

		String sdktype = uri.getQueryParameter("sdktype");
		if(sdktype!=null && !sdktype.isEmpty()) {
			s_sdkType = ParseUtil.parseInt(sdktype);
		}
		
		String friendlyName = uri.getQueryParameter("friendlyName");
		if(friendlyName!=null && !friendlyName.isEmpty()) {
			s_friendlyName = friendlyName;            
		}
		
		String dmrCaps = uri.getQueryParameter("dmrCaps");
		if(dmrCaps!=null && !dmrCaps.isEmpty()) {
			s_dmrCaps = dmrCaps;            
		}
		
		String appplt = uri.getQueryParameter("appplt");
		if(appplt!=null && !appplt.isEmpty()) {
			s_appplt = appplt;            
		}else {
			// Defaults are appended without URL encoding.
			s_config_uri = String.format("%s&%s=%s", s_config_uri, "appplt", s_appplt);
		}
		
		String platform = uri.getQueryParameter("platform");
		if(platform!=null && !platform.isEmpty()) {
			s_platform = platform;            
		}else {
			s_config_uri = String.format("%s&%s=%s", s_config_uri, "platform", s_platform);
		}

		String version = uri.getQueryParameter("version");
		if(version!=null && !version.isEmpty()) {
			s_version = version;            
		}else {
			s_config_uri = String.format("%s&%s=%s", s_config_uri, "version", s_version);
		}

		String issupportvirtual = uri.getQueryParameter("issupportvirtual");
		if(issupportvirtual!=null && !issupportvirtual.isEmpty()) {
			s_issupportvirtual = ParseUtil.parseInt(issupportvirtual);            
		}else {
			s_config_uri = String.format("%s&%s=%d", s_config_uri, "issupportvirtual", s_issupportvirtual);
		}

		String diskPath = null;
		String imei = uri.getQueryParameter("imei");
		if(imei!=null && !imei.isEmpty()) {
			s_imei = imei;            
		}else {
			// With no imei, a UUID from UtilMethod is used and appended.
			s_imei = UtilMethod.getUUID(context);
			s_config_uri = String.format("%s&%s=%s", s_config_uri, "imei", s_imei);
		}
		
		// diskLimit, uploadType and p2pSavedataMode become null when absent.
		s_diskLimit = uri.getQueryParameter("diskLimit");
		diskPath = uri.getQueryParameter("diskPath");
		if(diskPath!=null && !diskPath.isEmpty()) {
			// getQueryParameter has already decoded once. This second UTF-8 decode turns a doubly
			// encoded path into plain text.
			s_diskPath = URLDecoder.decode(diskPath, "UTF-8");            
		}
		
		s_uploadType = uri.getQueryParameter("uploadType");
		
		s_p2pSavedataMode = uri.getQueryParameter("p2pSavedataMode");

		s_appver = PackageUtils.getVersionName(context);
		s_appid = context.getPackageName();
		s_k_ver = UtilMethod.getPPBoxVersion(context);
		s_osv = Build.VERSION.RELEASE;
		s_deviceType = Build.MODEL;
		s_mac = NetworkUtils.getMacAddress(context);

		// Device and package details are read on every call and appended after all query-driven
		// parts.
		s_config_uri = String.format("%s&%s=%s&%s=%s&%s=%s&%s=%s&%s=%s&%s=%s", s_config_uri, "appver", s_appver, "appid", s_appid, "k_ver", s_k_ver, "osv", s_osv, "deviceType", s_deviceType, "mac", s_mac);
	}
	

	public static void getPlayerHelper(Context context, String query) throws Exception {
		s_player_uri = "pptv://player/?"+query;
		Uri uri = Uri.parse(s_player_uri);
		
		// decode runs before the cdnurl check, so cid, vt and ft are set even when the rest is
		// skipped.
		decode(uri);

		s_cdn_url = uri.getQueryParameter("cdnurl");
		
		// Given a cdnurl, only s_cdn_url is set and s_player_uri stays as the raw query.
		if(s_cdn_url ==null || s_cdn_url.isEmpty()) {
		
			String cp = uri.getQueryParameter("cp");
			if(cp != null && !cp.isEmpty()) {
				s_cp = cp;
				// cp "2" needs token and playStr, and cp "3" needs userid and playStr. A missing
				// one throws a RuntimeException partway through, leaving s_player_uri partly
				// built.
				if("2".equals(s_cp)) {
					String token = uri.getQueryParameter("token");
					if(token==null || token.isEmpty()) {
						throw new RuntimeException("token is null");
					}
					s_player_uri = String.format("%s&%s=%s", s_player_uri, "token", token);
					String playStr = uri.getQueryParameter("playStr");
					if(playStr==null || playStr.isEmpty()) {
						throw new RuntimeException("playStr is null");
					}
					s_player_uri = String.format("%s&%s=%s", s_player_uri, "playStr", playStr);
				}else if("3".equals(s_cp)) {
					String userid = uri.getQueryParameter("userid");
					if(userid==null || userid.isEmpty()) {
						throw new RuntimeException("userid is null");
					}
					s_player_uri = String.format("%s&%s=%s", s_player_uri, "userid", userid);
					String playStr = uri.getQueryParameter("playStr");
					if(playStr==null || playStr.isEmpty()) {
						throw new RuntimeException("playStr is null");
					}
					s_player_uri = String.format("%s&%s=%s", s_player_uri, "playStr", playStr);
				}
			}
			
			// s_cp is assigned only when cp is present, so without cp this branch depends on the
			// value left by resetPlayParam or an earlier call.
			if(s_cp == null || s_cp.isEmpty() || "1".equals(s_cp)) {
				// The pattern used for token, username, userkind, userType and ft: remove the raw
				// parameter, re-parse, and keep the query value only if the field is still empty.
				// The stored value is then appended URL-encoded at the end, so a value set earlier
				// wins over the query.
				String token = takeQueryParam(uri, "token");
				if(token != null) {
					uri = Uri.parse(s_player_uri);
			    	if(s_userToken == null || s_userToken.isEmpty()) {
						s_userToken = token;
					}
				}
				if(s_userToken!=null && !s_userToken.isEmpty()) {
					s_player_uri = String.format("%s&%s=%s", s_player_uri, "token", Uri.encode(s_userToken));	
			    }
			}
			
			// uri may have been re-parsed above, so it also sees parameters appended so far.
			String playProtocol = uri.getQueryParameter("playProtocol");
			if(playProtocol==null || playProtocol.isEmpty()) {
				playProtocol = "m3u8|mp4";
				s_player_uri = String.format("%s&%s=%s", s_player_uri, "playProtocol", playProtocol);
			}

			int port = 0;
			// Any protocol string containing "rtsp" takes the rtsp port. The default "m3u8|mp4"
			// takes the http port.
			if(!playProtocol.contains("rtsp")) {
				port = MediaSDK.getPort("http");
			}else {
				port = MediaSDK.getPort("rtsp");
			}
			s_player_uri = String.format("%s&%s=%d", s_player_uri, "port", port);

			
			// With no playType, vt decides: an empty vt, or one starting with "3", gives VOD, and
			// "1..." gives LIVE. An explicit value matching neither enum value leaves the previous
			// s_playType unchanged.
			String playType = uri.getQueryParameter("playType");
			if(playType==null || playType.isEmpty()) {
				if(s_vt==null || s_vt.isEmpty()) {
					s_playType = PlayType.VOD;
				}else {
					if(s_vt.substring(0, 1).equals("3")) {
						s_playType = PlayType.VOD;
					}else {
						s_playType = PlayType.LIVE;
					}
				}
			}else {
				if(ParseUtil.parseInt(playType) == PlayType.VOD.getValue()) {
					s_playType = PlayType.VOD;
				}else if(ParseUtil.parseInt(playType) == PlayType.LIVE.getValue()) {
					s_playType = PlayType.LIVE;
				}
			}
			LogUtils.debug("playType:" + s_playType.toString());

			// usermode defaults to "-1" and is stored but never appended here.
			String usermode = uri.getQueryParameter("usermode");
			if(usermode!=null && !usermode.isEmpty()) {
				s_userMode = usermode;
			}else {
				s_userMode = "-1";
			}

			String username = takeQueryParam(uri, "username");
			if(username != null) {
				uri = Uri.parse(s_player_uri);
		    	if(s_userName == null || s_userName.isEmpty()) {
					s_userName = username;
				}
			}
			if(s_userName!=null && !s_userName.isEmpty()) {
		    	s_player_uri = String.format("%s&%s=%s", s_player_uri, "username", Uri.encode(s_userName));
		    }


			String userkind = takeQueryParam(uri, "userkind");
			if(userkind != null) {
				uri = Uri.parse(s_player_uri);
		    	if(s_userKind == null || s_userKind.isEmpty()) {
					s_userKind = userkind;
				}
			}
			// s_ppType is only reassigned further down, so this test sees the value from a
			// previous call or from resetPlayParam.
			if(s_ppType!=null && s_ppType.contains("ppbox")) {
				s_userKind = "2";
			}
			if(s_userKind!=null && !s_userKind.isEmpty()) {
		    	s_player_uri = String.format("%s&%s=%s", s_player_uri, "userkind", Uri.encode(s_userKind));
		    }
			
			String userType = takeQueryParam(uri, "userType");
			if(userType != null) {
				uri = Uri.parse(s_player_uri);
		    	if(s_userType == null || s_userType.isEmpty()) {
					s_userType = userType;
				}
			}
			if(s_userType!=null && !s_userType.isEmpty()) {
		    	s_player_uri = String.format("%s&%s=%s", s_player_uri, "userType", Uri.encode(s_userType));
		    }
			String isUnicomChannel = uri.getQueryParameter("isUnicomChannel");
			if(isUnicomChannel==null || isUnicomChannel.isEmpty()) {
				isUnicomChannel = "0";
			}
			// A non-numeric isUnicomChannel parses through ParseUtil and takes the ppvod2 or
			// zalnera3 branch unless the result is 1.
			if(ParseUtil.parseInt(isUnicomChannel) == 1) {
				s_player_uri = String.format("%s&%s=%s",s_player_uri, "type", "ppliveunicom");
			}else {
				// Type is ppvod2 for VOD and zalnera3 for LIVE.
				s_player_uri = String.format("%s&%s=%s",s_player_uri, "type", s_playType==PlayType.VOD?"ppvod2":"zalnera3");
			}

			if(NetworkUtils.isWifiNetwork(context)) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri, "accessType", "wifi");
			}else {
				s_player_uri = String.format("%s&%s=%s", s_player_uri, "accessType", "3g");
			}
			// Added unconditionally, along with accessType, which reflects Wi-Fi versus any other
			// network.
			s_player_uri = String.format("%s&%s=%d", s_player_uri, "isstartedp2psdk", 1);


			
			s_playMode = uri.getQueryParameter("playMode");
			if(s_playMode==null || s_playMode.isEmpty()) {
				s_playMode = "1";
			}
			
			s_sid = uri.getQueryParameter("sid");
			
			// A cid from decode takes precedence. vid is the fallback, and a missing cid is only
			// logged, not thrown.
			if(s_cid==null || s_cid.isEmpty()) {
				String vid = uri.getQueryParameter("vid");
				s_cid = vid;
				if(s_cid==null || s_cid.isEmpty()) {
					LogUtils.error("cid is null!");
				}
			}

			// For example, cp "" with userType "1" gives "phone.android.vip", while cp "2" gives
			// the cloudplay type whatever the userType.
			if("2".equalsIgnoreCase(s_cp) || "3".equalsIgnoreCase(s_cp)) {
				s_ppType = "phone.android.cloudplay";
			}else {
				s_ppType = "phone.android";
				if(s_userType!=null && s_userType.equals("1")) {
					s_ppType += ".vip";
				}
			}
			s_player_uri = String.format("%s&%s=%s", s_player_uri, "ppType", s_ppType);
			// source, cataId and cdncataIds become null when absent, not "".
			s_source = uri.getQueryParameter("source");
			
			s_cataId = uri.getQueryParameter("cataId");

			s_cdncataIds = uri.getQueryParameter("cdncataIds");
			
			// Reset before the query is read, so any ft from decode is discarded here.
			s_ft = -1;
			String ft = takeQueryParam(uri, "ft");
			if(ft != null) {
				uri = Uri.parse(s_player_uri);
				s_ft = ParseUtil.parseInt(ft);
			}
			
			if(s_ft != -1) {
				s_player_uri = String.format("%s&%s=%d", s_player_uri, "ft", s_ft);
			}
			
			s_limitDuration = uri.getQueryParameter("limitDuration");

			// Unlike resetPlayParam, this leaves null rather than "1" when the parameter is
			// absent.
			s_curp2pnetmode = uri.getQueryParameter("curp2pnetmode");

			s_m3u8Softfts = uri.getQueryParameter("m3u8Softfts");
			if(s_m3u8Softfts==null || s_m3u8Softfts.isEmpty()) {
				s_m3u8Softfts = "3|2|1|0";
				s_player_uri = String.format("%s&%s=%s", s_player_uri, "m3u8Softfts", s_m3u8Softfts);
			}
			
			s_isaudio = uri.getQueryParameter("isaudio");
			if(s_isaudio==null || s_isaudio.isEmpty()) {
				s_isaudio = "0";
			}
			
			s_ppi = uri.getQueryParameter("ppi");


			// Each call gets a fresh random id, appended to the URI.
			s_vvid = UUID.randomUUID().toString();
			if(s_vvid!=null && !s_vvid.isEmpty()) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri, "vvid", s_vvid);
			}
			
			s_beginTime = uri.getQueryParameter("beginTime");

			s_endTime = uri.getQueryParameter("endTime");

			s_seekTime = uri.getQueryParameter("seekTime");
			
			// The query can set s_viewfrom only when decode has not marked it and a reset has
			// restored "-3".
			if(s_viewfrom.equalsIgnoreCase("-3")) {
				String viewfrom = uri.getQueryParameter("viewfrom");
				if(viewfrom!=null && !viewfrom.isEmpty()) {
					s_viewfrom = viewfrom;
				}
			}
		}
	}
	
	/**
	 * Clears the user fields so the keep-if-empty rule in getPlayerHelper accepts new query
	 * values. It does not touch the config URI fields.
	 */
	public static void resetConfigParam() {
		s_userAgent = "";
		s_userMode = "";
		s_userName = "";
		s_userKind = "";
		s_userType = "";
		s_userToken = "";
	}
	
	/**
	 * Restores play defaults, including s_viewfrom "-3", s_cp "" and s_ppType "", which the
	 * viewfrom, token and ppbox checks in getPlayerHelper rely on. It leaves s_player_uri and
	 * mHandle as they are.
	 */
	public static void resetPlayParam() {
		s_playProtocol = "";
		s_cid = "";
		s_sid = "";
		s_vt = "";
		s_playinfo = "";
		s_ppType = "";
		s_playMode = "1";
		s_source = "";
		s_cataId = "";
		s_cdncataIds = "";
		s_limitDuration = "";
		s_curp2pnetmode = "1";
		s_m3u8Softfts = "3|2|1|0";
		s_isaudio = "0";
		s_ppi = "";
		s_vvid = "";
		s_beginTime = "";
		s_endTime = "";
		s_seekTime = "";
		s_ft = -1;
		s_siteid = "";
		s_virtualid = "";
		s_v_videoType = "";
		s_v_url = "";
		s_cdn_url = "";
		s_autoSkip = false;
		s_playType = PlayType.VOD;
		s_viewfrom = "-3";
		s_cp = "";
	}
}

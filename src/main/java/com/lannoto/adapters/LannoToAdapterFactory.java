/*
 * Picks and builds the adapter object for one ad ration. The public getNetworkAdapter looks up
 * platform info by the ration's network id. It then uses the banner flag and the config center's
 * ad type to choose one family of fields: banner, splash, native, book, video or full. Each
 * family's platform type decides between the SDK adapter class, the API adapter class, or a class
 * supplied by a custom-event listener. Chosen class names go to the private reflective
 * getNetworkAdapter, canUseAPI gates the SDK-to-API fallback, and unsupported cases end in
 * unknownAdNetwork, so a null result means no adapter.
 */
package com.lannoto.adapters;

import android.text.TextUtils;

import com.lannoto.adview.LannoToBannerView;
import com.lannoto.controller.listener.LannoToListener;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.interstitial.LannoToInterstitial;
import com.lannoto.interstitial.LannoToInterstitialListener;
import com.lannoto.model.LannoToPlatformInfo;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToUtilTool;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class LannoToAdapterFactory {
    /**
     * With p_Banner true, only the banner fields are used and the ad type is not consulted for
     * routing. With false, getAdType() values 2, 3, 4, 5 and 1 each get their own fields, and any
     * other value uses the full-screen fields. The result can be null, either from
     * unknownAdNetwork or from a failed reflective build, so callers must check it.
     */
    public static LannoToAdapter getNetworkAdapter(LannoToConfigInterface adslefeeConfigInterface, LannoToRation ration, boolean p_Banner) {
        LannoToPlatformInfo info = LannoToUtilTool.getPlatformInfo(ration.nwid);//根据adNetworkType做映射
        // A network id with no platform info logs a warning and yields null before any platform
        // type is read.
        if (info == null) return unknownAdNetwork(adslefeeConfigInterface, ration);//如果没有id号，就直接返回
        if (p_Banner) {
            if (info.bannerPlatformType == 0) {//只使用sdk
                try {
                    // Class.forName serves as a presence probe: a missing SDK class throws
                    // ClassNotFoundException, which the catch turns into the null result. The
                    // class is then looked up again by name in the private helper.
                    Class classes = Class.forName(info.bannerSdkAdapterClass);
                    if (classes != null) {
                        LannoToLog.i("adslefee SDK", "getNetworkAdapter classes != null");
                        return getNetworkAdapter(info.bannerSdkAdapterClass, adslefeeConfigInterface, ration);
                    } else {
                        LannoToLog.i("adslefee SDK", "getNetworkAdapter classes == null");
                        return unknownAdNetwork(adslefeeConfigInterface, ration);
                    }
                } catch (Exception e) {
                    return unknownAdNetwork(adslefeeConfigInterface, ration);
                }
            } else if (info.bannerPlatformType == 2) {//sdk优先，失败时用api
                try {
                    // The API class is tried only when this probe throws. If the SDK class loads
                    // but constructing it fails, the helper returns null and that null is returned
                    // as is.
                    Class classes = Class.forName(info.bannerSdkAdapterClass);
                    if (classes != null) {
                        return getNetworkAdapter(info.bannerSdkAdapterClass, adslefeeConfigInterface, ration);
                    } else {
                        return getNetworkAdapter(info.bannerApiAdapterClass, adslefeeConfigInterface, ration);
                    }
                } catch (Exception e) {
                    // Example: nwid 303 with a non-empty nwnm makes canUseAPI false, so a missing
                    // SDK class ends in null rather than the API adapter.
                    if (canUseAPI(adslefeeConfigInterface, ration)) {
                        return getNetworkAdapter(info.bannerApiAdapterClass, adslefeeConfigInterface, ration);
                    } else {
                        return unknownAdNetwork(adslefeeConfigInterface, ration);
                    }
                }
            } else if (info.bannerPlatformType == 1) {//执行api广告
                // API-only mode skips the presence probe; a class name that cannot be built simply
                // yields null from the helper.
                return getNetworkAdapter(info.bannerApiAdapterClass, adslefeeConfigInterface, ration);
            } else if (info.bannerPlatformType == 3) {//服务端配置自定义事件广告
                // In mode 3 the config interface passed with p_Banner true must be a
                // LannoToBannerView for this cast. The adapter class comes from the app's
                // listener, not from platform info, and a missing listener gives null.
                LannoToListener listener = ((LannoToBannerView) adslefeeConfigInterface).getadslefeeListener();
                if (listener == null) {
                    return unknownAdNetwork(adslefeeConfigInterface, ration);
                }
                LannoToCustomEventPlatformEnum adslefeeCustomEventPlatformEnum = null;
                // Only network ids 81, 82 and 83 map to custom-event slots 1, 2 and 3. Any other
                // id leaves the enum null and ends in null below.
                switch (ration.nwid) {
                    case 81:
                        adslefeeCustomEventPlatformEnum = LannoToCustomEventPlatformEnum.adslefeeCustomEventPlatform_1;
                        break;
                    case 82:
                        adslefeeCustomEventPlatformEnum = LannoToCustomEventPlatformEnum.adslefeeCustomEventPlatform_2;
                        break;
                    case 83:
                        adslefeeCustomEventPlatformEnum = LannoToCustomEventPlatformEnum.adslefeeCustomEventPlatform_3;
                        break;
                    default:
                        break;
                }
                if (adslefeeCustomEventPlatformEnum == null) {
                    return unknownAdNetwork(adslefeeConfigInterface, ration);
                }
                // If the listener returns null, getName throws inside the try, so the warning is
                // logged and null returned.
                Class classes = listener.getCustomEvemtPlatformAdapterClass(adslefeeCustomEventPlatformEnum);
                try {
                    return getNetworkAdapter(classes.getName(), adslefeeConfigInterface, ration);
                } catch (Exception e) {
                    LannoToLog.w("adslefee SDK", "CustomEvemtPlatformClass newInstance,error= " + e.getMessage());
                    return unknownAdNetwork(adslefeeConfigInterface, ration);
                }
            } else {
                return unknownAdNetwork(adslefeeConfigInterface, ration);
            }
        } else {
            // getAdType() is read again for each else-if. Each branch below repeats the banner
            // branch's mode 0/2/1 logic with that ad type's own class fields.
            if (adslefeeConfigInterface.getadslefeeConfigCenter().getAdType() == 2) {//开屏广告
                if (info.splashPlatformType == 0) {//只使用sdk
                    try {
                        Class classes = Class.forName(info.splashSdkAdapterClass);
                        if (classes != null) {
                            LannoToLog.i("adslefee SDK", "getNetworkAdapter classes != null");
                            return getNetworkAdapter(info.splashSdkAdapterClass, adslefeeConfigInterface, ration);
                        } else {
                            LannoToLog.i("adslefee SDK", "getNetworkAdapter classes == null");
                            return unknownAdNetwork(adslefeeConfigInterface, ration);
                        }
                    } catch (Exception e) {
                        return unknownAdNetwork(adslefeeConfigInterface, ration);
                    }
                } else if (info.splashPlatformType == 2) {//sdk优先，失败时用api
                    try {
                        Class classes = Class.forName(info.splashSdkAdapterClass);
                        if (classes != null) {
                            return getNetworkAdapter(info.splashSdkAdapterClass, adslefeeConfigInterface, ration);
                        } else {
                            return getNetworkAdapter(info.splashApiAdapterClass, adslefeeConfigInterface, ration);
                        }
                    } catch (Exception e) {
                        if (canUseAPI(adslefeeConfigInterface, ration)) {
                            return getNetworkAdapter(info.splashApiAdapterClass, adslefeeConfigInterface, ration);
                        } else {
                            return unknownAdNetwork(adslefeeConfigInterface, ration);
                        }
                    }
                } else if (info.splashPlatformType == 1) {//执行api广告
                    return getNetworkAdapter(info.splashApiAdapterClass, adslefeeConfigInterface, ration);
                } else {
                    return unknownAdNetwork(adslefeeConfigInterface, ration);
                }
            } else if (adslefeeConfigInterface.getadslefeeConfigCenter().getAdType() == 3) {//信息流广告
                if (info.nativePlatformType == 0) {//只使用sdk
                    try {
                        Class classes = Class.forName(info.nativeSdkAdapterClass);
                        if (classes != null) {
                            LannoToLog.i("adslefee SDK", "getNetworkAdapter classes != null");
                            return getNetworkAdapter(info.nativeSdkAdapterClass, adslefeeConfigInterface, ration);
                        } else {
                            LannoToLog.i("adslefee SDK", "getNetworkAdapter classes == null");
                            return unknownAdNetwork(adslefeeConfigInterface, ration);
                        }
                    } catch (Exception e) {
                        return unknownAdNetwork(adslefeeConfigInterface, ration);
                    }
                } else if (info.nativePlatformType == 2) {//sdk优先，失败时用api
                    try {
                        Class classes = Class.forName(info.nativeSdkAdapterClass);
                        if (classes != null) {
                            return getNetworkAdapter(info.nativeSdkAdapterClass, adslefeeConfigInterface, ration);
                        } else {
                            return getNetworkAdapter(info.nativeApiAdapterClass, adslefeeConfigInterface, ration);
                        }
                    } catch (Exception e) {
                        if (canUseAPI(adslefeeConfigInterface, ration)) {
                            return getNetworkAdapter(info.nativeApiAdapterClass, adslefeeConfigInterface, ration);
                        } else {
                            return unknownAdNetwork(adslefeeConfigInterface, ration);
                        }
                    }
                } else if (info.nativePlatformType == 1) {//执行api广告
                    return getNetworkAdapter(info.nativeApiAdapterClass, adslefeeConfigInterface, ration);
                } else {
                    return unknownAdNetwork(adslefeeConfigInterface, ration);
                }
            } else if (adslefeeConfigInterface.getadslefeeConfigCenter().getAdType() == 4) {//闪读
                if (info.bookPlatformType == 0) {//只使用sdk
                    try {
                        Class classes = Class.forName(info.bookSdkAdapterClass);
                        if (classes != null) {
                            LannoToLog.i("adslefee SDK", "getNetworkAdapter classes != null");
                            return getNetworkAdapter(info.bookSdkAdapterClass, adslefeeConfigInterface, ration);
                        } else {
                            LannoToLog.i("adslefee SDK", "getNetworkAdapter classes == null");
                            return unknownAdNetwork(adslefeeConfigInterface, ration);
                        }
                    } catch (Exception e) {
                        return unknownAdNetwork(adslefeeConfigInterface, ration);
                    }
                } else if (info.bookPlatformType == 2) {//sdk优先，失败时用api
                    try {
                        Class classes = Class.forName(info.bookSdkAdapterClass);
                        if (classes != null) {
                            return getNetworkAdapter(info.bookSdkAdapterClass, adslefeeConfigInterface, ration);
                        } else {
                            return getNetworkAdapter(info.bookApiAdapterClass, adslefeeConfigInterface, ration);
                        }
                    } catch (Exception e) {
                        if (canUseAPI(adslefeeConfigInterface, ration)) {
                            return getNetworkAdapter(info.bookApiAdapterClass, adslefeeConfigInterface, ration);
                        } else {
                            return unknownAdNetwork(adslefeeConfigInterface, ration);
                        }
                    }
                } else if (info.bookPlatformType == 1) {//执行api广告
                    return getNetworkAdapter(info.bookApiAdapterClass, adslefeeConfigInterface, ration);
                } else {
                    return unknownAdNetwork(adslefeeConfigInterface, ration);
                }
            } else if (adslefeeConfigInterface.getadslefeeConfigCenter().getAdType() == 5) {//视频
                if (info.videoPlatformType == 0) {//只使用sdk
                    try {
                        Class classes = Class.forName(info.videoSdkAdapterClass);
                        if (classes != null) {
                            LannoToLog.i("adslefee SDK", "getNetworkAdapter classes != null");
                            LannoToAdapter adslefeeAdapter = getNetworkAdapter(info.videoSdkAdapterClass, adslefeeConfigInterface, ration);
                            // For video, a videoSupportLoad of 0 turns support-load off on the
                            // built adapter; any other value leaves the adapter's own setting. The
                            // null check skips this when the reflective build failed.
                            if (adslefeeAdapter != null && info.videoSupportLoad == 0) {
                                adslefeeAdapter.setSupportLoad(false);
                            }
                            return adslefeeAdapter;
                        } else {
                            LannoToLog.i("adslefee SDK", "getNetworkAdapter classes == null");
                            return unknownAdNetwork(adslefeeConfigInterface, ration);
                        }
                    } catch (Exception e) {
                        return unknownAdNetwork(adslefeeConfigInterface, ration);
                    }
                } else if (info.videoPlatformType == 2) {//sdk优先，失败时用api
                    try {
                        Class classes = Class.forName(info.videoSdkAdapterClass);
                        if (classes != null) {
                            LannoToAdapter adslefeeAdapter = getNetworkAdapter(info.videoSdkAdapterClass, adslefeeConfigInterface, ration);
                            if (adslefeeAdapter != null && info.videoSupportLoad == 0) {
                                adslefeeAdapter.setSupportLoad(false);
                            }
                            return adslefeeAdapter;
                        } else {
                            LannoToAdapter adslefeeAdapter = getNetworkAdapter(info.videoApiAdapterClass, adslefeeConfigInterface, ration);
                            if (adslefeeAdapter != null && info.videoSupportLoad == 0) {
                                adslefeeAdapter.setSupportLoad(false);
                            }
                            return adslefeeAdapter;
                        }
                    } catch (Exception e) {
                        if (canUseAPI(adslefeeConfigInterface, ration)) {
                            LannoToAdapter adslefeeAdapter = getNetworkAdapter(info.videoApiAdapterClass, adslefeeConfigInterface, ration);
                            if (adslefeeAdapter != null && info.videoSupportLoad == 0) {
                                adslefeeAdapter.setSupportLoad(false);
                            }
                            return adslefeeAdapter;
                        } else {
                            return unknownAdNetwork(adslefeeConfigInterface, ration);
                        }
                    }
                } else if (info.videoPlatformType == 1) {//执行api广告
                    LannoToAdapter adslefeeAdapter = getNetworkAdapter(info.videoApiAdapterClass, adslefeeConfigInterface, ration);
                    if (adslefeeAdapter != null && info.videoSupportLoad == 0) {
                        adslefeeAdapter.setSupportLoad(false);
                    }
                    return adslefeeAdapter;
                } else {
                    return unknownAdNetwork(adslefeeConfigInterface, ration);
                }
            } else if (adslefeeConfigInterface.getadslefeeConfigCenter().getAdType() == 1) {//全屏
                if (info.fullPlatformType == 0) {//只使用sdk
                    try {
                        Class classes = Class.forName(info.fullSdkAdapterClass);
                        if (classes != null) {
                            LannoToLog.i("adslefee SDK", "getNetworkAdapter classes != null");
                            LannoToAdapter adslefeeAdapter = getNetworkAdapter(info.fullSdkAdapterClass, adslefeeConfigInterface, ration);
                            if (adslefeeAdapter != null && info.fullSupportLoad == 0) {
                                adslefeeAdapter.setSupportLoad(false);
                            }
                            return adslefeeAdapter;
                        } else {
                            LannoToLog.i("adslefee SDK", "getNetworkAdapter classes == null");
                            return unknownAdNetwork(adslefeeConfigInterface, ration);
                        }
                    } catch (Exception e) {
                        return unknownAdNetwork(adslefeeConfigInterface, ration);
                    }
                } else if (info.fullPlatformType == 2) {//sdk优先，失败时用api
                    try {
                        Class classes = Class.forName(info.fullSdkAdapterClass);
                        if (classes != null) {
                            LannoToAdapter adslefeeAdapter = getNetworkAdapter(info.fullSdkAdapterClass, adslefeeConfigInterface, ration);
                            if (adslefeeAdapter != null && info.fullSupportLoad == 0) {
                                adslefeeAdapter.setSupportLoad(false);
                            }
                            return adslefeeAdapter;
                        } else {
                            LannoToAdapter adslefeeAdapter = getNetworkAdapter(info.fullApiAdapterClass, adslefeeConfigInterface, ration);
                            if (adslefeeAdapter != null && info.fullSupportLoad == 0) {
                                adslefeeAdapter.setSupportLoad(false);
                            }
                            return adslefeeAdapter;
                        }
                    } catch (Exception e) {
                        if (canUseAPI(adslefeeConfigInterface, ration)) {
                            LannoToAdapter adslefeeAdapter = getNetworkAdapter(info.fullApiAdapterClass, adslefeeConfigInterface, ration);
                            if (adslefeeAdapter != null && info.fullSupportLoad == 0) {
                                adslefeeAdapter.setSupportLoad(false);
                            }
                            return adslefeeAdapter;
                        } else {
                            return unknownAdNetwork(adslefeeConfigInterface, ration);
                        }
                    }
                } else if (info.fullPlatformType == 1) {
                    LannoToAdapter adslefeeAdapter = getNetworkAdapter(info.fullApiAdapterClass, adslefeeConfigInterface, ration);
                    if (adslefeeAdapter != null && info.fullSupportLoad == 0) {
                        adslefeeAdapter.setSupportLoad(false);
                    }
                    return adslefeeAdapter;
                } else if (info.fullPlatformType == 3) {//服务端配置自定义事件广告
                    // Here the config interface must be a LannoToInterstitial, whose interstitial
                    // listener supplies the custom adapter class. The nwid-to-slot mapping and the
                    // null handling match the banner branch.
                    LannoToInterstitialListener listener = ((LannoToInterstitial) adslefeeConfigInterface).getadslefeeInterstitialListener();
                    if (listener == null) {
                        return unknownAdNetwork(adslefeeConfigInterface, ration);
                    }
                    // This local variable shadows the enum's simple name, which is why the
                    // constants below are written with the full package path.
                    LannoToCustomEventPlatformEnum LannoToCustomEventPlatformEnum = null;
                    switch (ration.nwid) {
                        case 81:
                            LannoToCustomEventPlatformEnum = com.lannoto.adapters.LannoToCustomEventPlatformEnum.adslefeeCustomEventPlatform_1;
                            break;
                        case 82:
                            LannoToCustomEventPlatformEnum = com.lannoto.adapters.LannoToCustomEventPlatformEnum.adslefeeCustomEventPlatform_2;
                            break;
                        case 83:
                            LannoToCustomEventPlatformEnum = com.lannoto.adapters.LannoToCustomEventPlatformEnum.adslefeeCustomEventPlatform_3;
                            break;
                        default:
                            break;
                    }
                    if (LannoToCustomEventPlatformEnum == null) {
                        return unknownAdNetwork(adslefeeConfigInterface, ration);
                    }
                    Class classes = listener.getCustomEvemtPlatformAdapterClass(LannoToCustomEventPlatformEnum);
                    try {
                        return getNetworkAdapter(classes.getName(), adslefeeConfigInterface, ration);
                    } catch (Exception e) {
                        LannoToLog.w("adslefee SDK", "CustomEvemtPlatformClass newInstance,error= " + e.getMessage());
                        return unknownAdNetwork(adslefeeConfigInterface, ration);
                    }
                } else {
                    return unknownAdNetwork(adslefeeConfigInterface, ration);
                }
            } else {
                // Any other ad type value reuses the full-screen SDK and API class names. It
                // neither applies fullSupportLoad nor accepts mode 3.
                if (info.fullPlatformType == 0) {//只使用sdk
                    try {
                        Class classes = Class.forName(info.fullSdkAdapterClass);
                        if (classes != null) {
                            LannoToLog.i("adslefee SDK", "getNetworkAdapter classes != null");
                            return getNetworkAdapter(info.fullSdkAdapterClass, adslefeeConfigInterface, ration);
                        } else {
                            LannoToLog.i("adslefee SDK", "getNetworkAdapter classes == null");
                            return unknownAdNetwork(adslefeeConfigInterface, ration);
                        }
                    } catch (Exception e) {
                        return unknownAdNetwork(adslefeeConfigInterface, ration);
                    }
                } else if (info.fullPlatformType == 2) {//sdk优先，失败时用api
                    try {
                        Class classes = Class.forName(info.fullSdkAdapterClass);
                        if (classes != null) {
                            return getNetworkAdapter(info.fullSdkAdapterClass, adslefeeConfigInterface, ration);
                        } else {
                            return getNetworkAdapter(info.fullApiAdapterClass, adslefeeConfigInterface, ration);
                        }
                    } catch (Exception e) {
                        if (canUseAPI(adslefeeConfigInterface, ration)) {
                            return getNetworkAdapter(info.fullApiAdapterClass, adslefeeConfigInterface, ration);
                        } else {
                            return unknownAdNetwork(adslefeeConfigInterface, ration);
                        }
                    }
                } else if (info.fullPlatformType == 1) { //执行api广告
                    return getNetworkAdapter(info.fullApiAdapterClass, adslefeeConfigInterface, ration);
                } else {
                    return unknownAdNetwork(adslefeeConfigInterface, ration);
                }
            }
        }
    }

    /**
     * Decides whether the API adapter may stand in after the SDK class failed to load. Every
     * network id other than 301 and 303 is allowed. 301 is refused only for ad type 1. 303 is
     * refused when nwnm is non-empty, and otherwise for ad type 1. Example: nwid 301 returns true
     * for ad type 3, but false with a warning for ad type 1. The ad type is read even on the
     * banner path.
     */
    private static boolean canUseAPI(LannoToConfigInterface adslefeeConfigInterface, LannoToRation ration) {
        boolean canuse = true;
        if (ration.nwid == 301) {
            if (adslefeeConfigInterface.getadslefeeConfigCenter().getAdType() == 1) {
                //全屏广告不支持此api
                LannoToLog.w("adslefee SDK", ration.nwid + " api not support full screen AD");
                canuse = false;
            } else {
                canuse = true;
            }
        } else if (ration.nwid == 303) {
            // TextUtils.isEmpty treats null and an empty name alike, so a null nwnm goes on to the
            // ad type check.
            if (!TextUtils.isEmpty(ration.nwnm)) {
                canuse = false;
            } else {
                if (adslefeeConfigInterface.getadslefeeConfigCenter().getAdType() == 1) {
                    //全屏广告不支持此api
                    LannoToLog.w("adslefee SDK", ration.nwid + " api not support full screen AD");
                    canuse = false;
                } else {
                    canuse = true;
                }
            }
        }
        return canuse;
    }

    /**
     * Builds the adapter by reflection. The class needs a public constructor taking
     * (LannoToConfigInterface, LannoToRation), because getConstructor finds only public ones.
     * Failures to load, find, access or run that constructor are swallowed and give null, which
     * the public method passes on unchanged.
     */
    private static LannoToAdapter getNetworkAdapter(String className, LannoToConfigInterface adslefeeConfigInterface, LannoToRation ration) {
        LannoToAdapter adapter = null;
        try {
            Class clazz = Class.forName(className);
            Constructor con = clazz.getConstructor(LannoToConfigInterface.class, LannoToRation.class);
            // An exception thrown inside the adapter's constructor arrives wrapped as
            // InvocationTargetException and also ends in null.
            Object obj = con.newInstance(adslefeeConfigInterface, ration);
            adapter = (LannoToAdapter) obj;
        } catch (ClassNotFoundException | SecurityException | NoSuchMethodException | InvocationTargetException
                | IllegalAccessException | InstantiationException e) {
            //加载或实例化失败时返回null
        }
        return adapter;
    }

    /**
     * Shared exit for the unsupported paths: it logs the network id and returns null, and never
     * reads the config interface.
     */
    private static LannoToAdapter unknownAdNetwork(LannoToConfigInterface adslefeeConfigInterface,
                                                   LannoToRation ration) {
        LannoToLog.w("adslefee SDK", "Unsupported ration type: " + ration.nwid);
        return null;
    }
}

/*
 * Base class for offer-wall adapters, plus a static factory and facade over them. handle(Context,
 * Offer) picks a concrete adapter from the numeric offer.type through getAdapter and stores it in
 * the static field adapter. It then calls the adapter's handle, counts an impression, shows the
 * wall and, for type 269, queries points. The static single-offer helpers all act on that stored
 * adapter, so handle(Context, Offer) must run first. Most adapters are built by reflection after
 * probing a marker class, so a type whose classes are absent yields null instead of failing to
 * link.
 */
package com.adsmogo.offers.adapters;

import android.content.Context;
import android.util.Log;

import com.adsmogo.offers.MogoOffer;
import com.adsmogo.offers.obj.Offer;
import com.adsmogo.offers.util.MogoOffersUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public abstract class MogoOfferAdapter {

	public Offer offer;
	/**
	 * A new single-thread scheduled pool is created for every adapter instance.
	 */
	protected final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	protected Context context;
	/**
	 * Latest adapter picked by handle(Context, Offer) and shared by every static helper; each
	 * handle call replaces it, with null when no adapter fits.
	 */
	static MogoOfferAdapter adapter;

	public MogoOfferAdapter(Context context, Offer offer) {
		this.context = context;
		this.offer = offer;
	}

	public abstract void handle(Context context);

	/**
	 * pointType is offer.type when called from handle(Context, Offer) and 0 from getSinglePoints;
	 * a subclass may return 0 and report the real balance later through MogoOffer.pointChange.
	 */
	public abstract long getPoints(Context context, int pointType);

	public abstract void addPoints(Context context, int points);

	public abstract void spendPoints(Context context, int points);
 
	public abstract void showOffer(Context context);

	public abstract void clear();

	/**
	 * Builds a new adapter for the offer rather than using the stored one, so the subclass
	 * constructor runs again before clear(); any Exception is dropped.
	 */
	public static void clear(Context context, Offer offer) {
		try {
			MogoOfferAdapter adapter = MogoOfferAdapter.getAdapter(context,
					offer);

			if (adapter != null) {
				adapter.clear();
			}
		} catch (Exception e) {
		}
	}

	public static void handle(Context context, Offer offer) {
		try {
			adapter = MogoOfferAdapter.getAdapter(context, offer);

			// An unknown type or missing classes end here, and by this point the static adapter
			// has already been set to null.
			if (adapter == null) {
				throw new Exception("Invalid adapter");
			}

			Log.d(MogoOffersUtil.ADSMOGO, "Valid adapter, calling handle()");
			// The order is fixed: the subclass handle first, then the impression count on
			// MogoOffer.mogoOffersManager, then showOffer.
			adapter.handle(context);
			MogoOffer.mogoOffersManager.countImpression(adapter.offer);
			adapter.showOffer(context);
			if (offer.type == 269) {
				adapter.getPoints(context, offer.type);
			}

		} catch (Throwable t) {
			// rethrow passes checked throwables, including the Exception above, out of a method
			// that declares none.
			throw rethrow(t);
		}
	}

	/**
	 * Returning null lets each switch branch use this as the fallback of its conditional.
	 */
	private static MogoOfferAdapter unknownOffer(Offer offer) {
		Log.w(MogoOffersUtil.ADSMOGO, "Unsupported ration type: " + offer.type);
		return null;
	}

	/**
	 * When a probed class is missing, Class.forName throws ClassNotFoundException, which the
	 * handler at the end maps to unknownOffer's null. For example, type 224 with
	 * net.youmi.android.AdBrowser present builds YoumiOfferAdapter, while type 999 falls to
	 * default and gets null.
	 */
	public static MogoOfferAdapter getAdapter(Context context, Offer offer) {
		MogoOfferAdapter offerAdapter = null;

		try {
			switch (offer.type) {
			// /有米积分墙
			case 224:
				offerAdapter = Class
						.forName("net.youmi.android.AdBrowser") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.YoumiOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			case 261:
				offerAdapter = Class
						.forName("com.bodong.dianjinweb.web.DianjinWebAcitivity") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.DianJinOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			// /Waps 万普
			case 258:
				offerAdapter = Class.forName("cn.waps.AppConnect") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.WanpuOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			// //米迪积分墙
			case 257:
				offerAdapter = Class.forName("net.miidiwall.SDK.MyWallActivity") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.MiDiOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			// //点乐积分墙
			case 272:
				offerAdapter = Class
						.forName("com.dlnetwork.DianleOfferActivity") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.DianleOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			// /百分积分墙
			case 234:
				offerAdapter = Class.forName("com.l.adlib_android.AdBrowseActivity") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.BaifenOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			// 多盟
			case 229:
				offerAdapter = Class.forName("cn.domob.b.w") != null ? getOfferAdapter( 
						"com.adsmogo.offers.adapters.DomobAdapter", context,
						offer) : unknownOffer(offer);
				break;

			case 269:
				offerAdapter = Class.forName("com.ejf.score.sdk.view.WallActivity") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.YiJiFenSDKOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			case 222:
				offerAdapter = Class.forName("com.wiyun.offer.OfferList") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.WiYunOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			// Cases -1 and 267 probe the adapter class itself instead of an SDK class.
			case -1:
				offerAdapter = Class.forName("com.adsmogo.offers.adapters.YJFOfferAdapter") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.YJFOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			case 247:
				offerAdapter = Class.forName("com.zestadz.android.ZestADZAdView") != null ? getOfferAdapter(
						"com.admogo.adapters.ZestAdzAdapter", context,
						offer) : unknownOffer(offer);
				break;

			case 264:
				offerAdapter = Class
						.forName("net.adways.appdriver.sdk.AppDriverPromotionActivity") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.AppDriverOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;

			case 266:
				offerAdapter = Class
						.forName("cn.momark.sdk.wall.control.activity.MomarkAppWallActivity") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.MomarkOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;

			// 自动配置积分墙
			case 270:
				// The only case built with new and no class probe.
				offerAdapter = new MogoOffersAdapter(context, offer);
				break;

			// //Ader
			case 271:
				offerAdapter = Class.forName("com.rrgame.RGActivity") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.AderOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;

			case 267:
				offerAdapter = Class.forName("com.adsmogo.offers.adapters.AduuOfferAdapter") != null 
				? getOfferAdapter(
						"com.adsmogo.offers.adapters.AduuOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;

			case 263:
				offerAdapter = Class.forName("com.zkmm.appoffer.AppOfferActivity") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.AdwoOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			case 265:
				offerAdapter = Class.forName("com.tapjoy.TJCOffersWebView") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.TapjoyOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			case 246:
				offerAdapter = Class.forName("cn.immob.sdk.util.LMActionHandler") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.LmmobOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			// 百度
			case 256:
				offerAdapter = Class.forName("com.baidu.mobads.appoffers.f") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.BaiDuOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			case 273:
				offerAdapter = Class.forName("com.imopan.mpwall.MpWallActivity") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.MoPanAdapter", context, offer) : unknownOffer(offer);
				break;
			default:
				offerAdapter = unknownOffer(offer);
				break;
			}

		} catch (ClassNotFoundException e) {
			offerAdapter = unknownOffer(offer);
		} catch (VerifyError e) {
			Log.e(MogoOffersUtil.ADSMOGO, "Caught VerifyError", e);
			offerAdapter = unknownOffer(offer);
		}
		return offerAdapter;
	}

	/**
	 * Requires a public constructor taking (Context, Offer). Any reflective failure, including an
	 * exception thrown inside that constructor, is swallowed and gives null.
	 */
	@SuppressWarnings("unchecked")
	private static MogoOfferAdapter getOfferAdapter(String adapterName,
			Context context, Offer offer) {
		MogoOfferAdapter offerAdapter = null;
		Class[] classArray;

		classArray = new Class[2];
		classArray[0] = Context.class;
		classArray[1] = Offer.class;
		try {
			Class<?> clazz = Class.forName(adapterName);
			Constructor<?> constructor = clazz.getConstructor(classArray);
			offerAdapter = (MogoOfferAdapter) constructor.newInstance(new Object[] {
					context, offer });
		} catch (ClassNotFoundException e) {
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		} catch (InvocationTargetException e) {
		} catch (IllegalAccessException e) {
		} catch (InstantiationException e) {
		}
		return offerAdapter;

	}

	/**
	 * The add, spend and show helpers throw "Invalid adapter" unchecked when handle(Context,
	 * Offer) has not stored an adapter.
	 */
	public static void addSinglePoints(Context context, int points) {
		try {
			if (adapter == null) {
				throw new Exception("Invalid adapter");
			}
			adapter.addPoints(context, points);
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Passes pointType 0 and narrows the long result with an int cast.
	 */
	public static int getSinglePoints(Context context) {
		return (int) adapter.getPoints(context, 0);
	}

	public static void spendSinglePoints(Context context, int points) {
		try {
			if (adapter == null) {
				throw new Exception("Invalid adapter");
			}
			adapter.spendPoints(context, points);
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public static void showSingleOffer(Context context) {
		try {
			if (adapter == null) {
				throw new Exception("Invalid adapter");
			}
			adapter.showOffer(context);
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	// Passes any throwable on to the caller without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so nothing is checked at run time and the throwable is thrown
		// unchanged; the RuntimeException return type only lets callers write throw rethrow(t).
		throw (T) thrown;
	}

}

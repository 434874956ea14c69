/*
 * Reads a bid price out of a loaded ad object by reflection and returns it as a whole number.
 * getCnyPrice goes through getPriceOrDefault to findBestBid, which crawls each field value of the
 * ad with collectBidders and collectBidObjects, keeps only bid objects tied to the requested
 * placement id, and scores each with maxDoubleField. The highest score wins. No bids, or any error
 * during the scan, gives a price of 0 tagged "csj". The only static state is usdRate, which is
 * read only when USD is requested.
 */
package com.fenvezo.sdk.bidding.mediation.pangle;

import android.text.TextUtils;
import android.util.Pair;

import com.bykv.vk.openvk.api.proto.Bridge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class BiddingPriceExtractor {

    /**
     * Multiplier applied to "$"-named bidders when USD is requested; the guard in findBestBid
     * skips it when it is zero or negative, and this class never reassigns it.
     */
    private static double usdRate = 1.0;

    /**
     * Always asks for CNY, so the USD scaling branch is never taken from here; intValue truncates
     * toward zero, so a best bid of 12.9 returns 12, and the 0.0 fallback returns 0.
     */
    public static int getCnyPrice(Object ad, String placementId) {
        return ((Double) getPriceOrDefault(ad, "CNY", placementId).first).intValue();
    }

    /**
     * Each non-null field of the ad seeds its own crawl for bid objects. Surviving bidders are
     * scored, tagged "adn" or "csj", and sorted high to low, and the first pair is returned. Any
     * Throwable discards the bids gathered so far and returns the empty pair.
     */
    private static Pair findBestBid(Object rewardVideoAdInternal, String targetCurrency, String targetPlacementId) {
        final Pair empty = new Pair(0.0, "csj");
        List bestPrices = new ArrayList();
        if (rewardVideoAdInternal == null) {
            return empty;
        } else {
            try {
                Field[] fields = getFieldsOf(rewardVideoAdInternal);
                for (int i = 0; i < fields.length; i++) {
                    Field field = fields[i];
                    field.setAccessible(true);
                    // A bidder reachable from two top-level fields is collected twice, because
                    // each crawl starts with a fresh visited set; duplicates cannot change the
                    // maximum.
                    Object loadInfo = field.get(rewardVideoAdInternal);
                    if (loadInfo != null) {
                        List bidderList = collectBidders(loadInfo);
                        if (!bidderList.isEmpty()) {
                            for (int j = 0; j < bidderList.size(); j++) {
                                // a bidder counts only if one of its string fields equals the placement id
                                boolean hiddenBidder = true;
                                Object bidder = bidderList.get(j);
                                Field[] fieldList = getFieldsOf(bidder);
                                if (fieldList.length != 0) {
                                    for (int k = 0; k < fieldList.length; k++) {
                                        Field f = fieldList[k];
                                        f.setAccessible(true);
                                        // Only String-typed fields are compared, and a match in
                                        // any one of them is enough; null or empty strings never
                                        // match, so an empty placement id keeps every bidder
                                        // hidden.
                                        if (!f.getType().equals(Double.TYPE) && f.getType().equals(String.class)) {
                                            String placementCheckString = (String) f.get(bidder);
                                            if (!TextUtils.isEmpty(placementCheckString) && TextUtils.equals(placementCheckString, targetPlacementId)) {
                                                hiddenBidder = false;
                                            }
                                        }
                                    }
                                    if (!hiddenBidder) {
                                        // The checks run in this order and the first match wins:
                                        // Bridge instances are "adn", classes whose name contains
                                        // "$" are "csj", and other classes with a superclass
                                        // besides Object are "adn". A bidder that matches none of
                                        // the three is dropped.
                                        if (bidder instanceof Bridge) {
                                            double bidAmount = maxDoubleField(fieldList, bidder);
                                            bestPrices.add(new Pair(bidAmount, "adn"));
                                        } else if (bidder.getClass().getName().contains("$")) {
                                            double bidAmount = maxDoubleField(fieldList, bidder);
                                            if (TextUtils.equals(targetCurrency, "USD")) {
                                                // The bid is left unscaled when the rate is zero or
                                                // negative.
                                                if (usdRate > 0.0) {
                                                    bidAmount *= usdRate;
                                                }
                                                bestPrices.add(new Pair(bidAmount, "csj"));
                                            } else {
                                                bestPrices.add(new Pair(bidAmount, "csj"));
                                            }
                                        } else if (bidder.getClass().getSuperclass() != Object.class) {
                                            double bidAmount = maxDoubleField(fieldList, bidder);
                                            bestPrices.add(new Pair(bidAmount, "adn"));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (!bestPrices.isEmpty()) {
                    // Descending by price, so bids of 3.0, 7.5 and 5.0 give 7.5 at index 0.
                    // Collections.sort is stable, so equal prices keep their collection order.
                    Collections.sort(bestPrices, new Comparator<Pair<Double, String>>() {
                        @Override
                        public int compare(Pair<Double, String> o1, Pair<Double, String> o2) {
                            return Double.compare(((Double) o2.first).doubleValue(), ((Double) o1.first).doubleValue());
                        }
                    });
                    Pair bestPair = (Pair) bestPrices.get(0);
                    if (bestPair != null) {
                        return bestPair;
                    }
                    return empty;
                }
                return empty;
            } catch (Throwable e) {
                return empty;
            }
        }
    }

    /**
     * Takes the largest primitive double field over the whole class hierarchy, starting from 0.0,
     * so negative values never win: fields holding 4.2 and 9.1 give 9.1. An exception ends the
     * scan and keeps the maximum reached so far.
     */
    private static double maxDoubleField(Field[] fieldList, Object bidder) {
        double bidAmount = 0.0;
        if (fieldList != null) {
            try {
                for (int k = 0; k < fieldList.length; k++) {
                    Field f = fieldList[k];
                    f.setAccessible(true);
                    if (f.getType().equals(Double.TYPE)) {
                        Object ids = f.get(bidder);
                        // Field.get returns primitive double values boxed, so the cast is to
                        // Double.
                        Double currentBid = (Double) ids;
                        if (ids != null && currentBid > bidAmount) {
                            bidAmount = currentBid;
                        }
                    }
                }
            } catch (Throwable th) {

            }
        }
        return bidAmount;
    }

    /**
     * Replaces a null result with the same 0.0 / "csj" default that findBestBid uses.
     */
    private static Pair<Double, String> getPriceOrDefault(Object rewardVideoAdInternal, String targetCurrency, String targetPlacementId) {
        Pair<Double, String> bestPrice = findBestBid(rewardVideoAdInternal, targetCurrency, targetPlacementId);
        if (bestPrice == null) {
            bestPrice = new Pair(0.0, "csj");
        }
        return bestPrice;
    }

    /**
     * Each call starts with empty sets, so objects are deduplicated only within one crawl. Because
     * the bids come from a HashSet, the list order is unspecified.
     */
    private static List collectBidders(Object loadInfo) {
        Set<Object> set = new HashSet();
        Set<Object> bids = new HashSet();
        collectBidObjects(loadInfo, set, bids);
        return new ArrayList(bids);
    }

    /**
     * Depth-first walk over an object graph. It records Comparable values whose class is under
     * com.bytedance.msdk as bids and recurses into list items and into values whose class is under
     * com.bytedance. A per-field try lets one unreadable field fail without stopping the others.
     */
    private static void collectBidObjects(Object object, Set<Object> visited, Set<Object> bids) {
        if (object == null) {
            return;
        }
        try {
            // The visited set, which relies on equals and hashCode, is checked before recursing,
            // so reference cycles end instead of recursing forever.
            if (visited.contains(object)) {
                return;
            }
            visited.add(object);
            Field[] fields = getFieldsOf(object);
            for (Field field : fields) {
                field.setAccessible(true);
                try {
                    Object value = field.get(object);
                    if ((value instanceof Comparable) && value.getClass().getName().startsWith("com.bytedance.msdk")) {
                        bids.add(value);
                    }
                    if (value instanceof List) {
                        // Iterates over a copy, so changes to the source list made during the walk
                        // cannot break iteration; building the copy still reads the source list
                        // once.
                        Iterator threadSafeIter = new CopyOnWriteArrayList((List) value).iterator();
                        while (threadSafeIter.hasNext()) {
                            Object item = threadSafeIter.next();
                            if ((item instanceof Comparable) && item.getClass().getName().startsWith("com.bytedance.msdk")) {
                                bids.add(item);
                            }
                            // Every list item is recursed into whatever its package; the visited
                            // check at the top stops repeats.
                            collectBidObjects(item, visited, bids);
                        }
                    }
                    if (value != null) {
                        String className = value.getClass().getName();
                        if (!TextUtils.isEmpty(className) && className.startsWith("com.bytedance") && !visited.contains(value)) {
                            collectBidObjects(value, visited, bids);
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks from the concrete class up to Object, so subclass fields come before inherited ones;
     * static fields are included and synthetic ones, such as compiler-added outer references, are
     * left out.
     */
    private static Field[] getAllFields(Class clazz) {
        ArrayList<Field> fields = new ArrayList();
        while (clazz != null) {
            for (Field declaredField : clazz.getDeclaredFields()) {
                if (!declaredField.isSynthetic()) {
                    fields.add(declaredField);
                }
            }
            clazz = clazz.getSuperclass();
        }
        return (Field[]) fields.toArray(new Field[0]);
    }

    /**
     * A null object yields an empty array, so callers' field loops simply do nothing.
     */
    private static Field[] getFieldsOf(Object object) {
        return object == null ? new Field[0] : getAllFields(object.getClass());
    }
}

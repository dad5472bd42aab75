/*
 * Holds one coupon-history row as twenty public strings set once by the constructor; values such
 * as points and serials stay text, so no parsing or checking happens here.
 */
package in.telvatro.model;

/**
 * One redeemed coupon of the history, with the fields in the order the server's history row gives.
 */
public class CouponHistoryPL {
    public String sr, mainSr, couponCodeSr, code, rawCouponCode, altMobile, customerSr, cDt, Mobile, name,
            couponPoints, mainCouponPoints, remarks, mainProduct, couponProduct, mainBrand, couponBrand,
            cByName, cByMobile, cByLoginID;

    /**
     * Parameters follow the field order exactly; since all are Strings, two swapped arguments
     * still compile and land in the wrong fields, so callers must pass them in the history row's
     * order.
     */
    public CouponHistoryPL(String sr, String mainSr, String couponCodeSr, String code, String rawCouponCode,
                           String altMobile, String customerSr, String cDt, String Mobile, String name,
                           String couponPoints, String mainCouponPoints, String remarks, String mainProduct,
                           String couponProduct, String mainBrand, String couponBrand, String cByName,
                           String cByMobile, String cByLoginID) {
        this.sr = sr;
        this.mainSr = mainSr;
        this.couponCodeSr = couponCodeSr;
        this.code = code;
        this.rawCouponCode = rawCouponCode;
        this.altMobile = altMobile;
        this.customerSr = customerSr;
        this.cDt = cDt;
        this.Mobile = Mobile;
        this.name = name;
        this.couponPoints = couponPoints;
        this.mainCouponPoints = mainCouponPoints;
        this.remarks = remarks;
        this.mainProduct = mainProduct;
        this.couponProduct = couponProduct;
        this.mainBrand = mainBrand;
        this.couponBrand = couponBrand;
        this.cByName = cByName;
        this.cByMobile = cByMobile;
        this.cByLoginID = cByLoginID;
    }
}

/*
 * Declares the Retrofit contract for the app's network requests. Every method posts to the same
 * path, so the server can tell requests apart only by the fields they carry, and each method sends
 * ctl and act first. All methods except the photo upload send a URL-encoded form body, and the
 * upload sends multipart parts. Retrofit generates the implementation from these annotations. Each
 * method returns a Call that does nothing until it is executed or enqueued, and its response body
 * is then converted into the declared type.
 */
package com.talletix.shopmyarmobileapp.retrofitService;

import com.talletix.shopmyarmobileapp.ProfileEditObj;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartConfirmObj;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartDoneInfo;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartSubmitInfo;
import com.talletix.shopmyarmobileapp.cart_page.check_cart_status.ChangeItemQuantity;
import com.talletix.shopmyarmobileapp.cart_page.check_cart_status.SetCartStatus;
import com.talletix.shopmyarmobileapp.cart_page.object.AddToCartData;
import com.talletix.shopmyarmobileapp.cart_page.object.AlertRetrunObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDataListObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDeleteObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CartRecommendedList;
import com.talletix.shopmyarmobileapp.cart_page.object.ClearCartItemObj;
import com.talletix.shopmyarmobileapp.category_page.filter.CategoryInfo;
import com.talletix.shopmyarmobileapp.category_page.object.AttrDetailObjList_Api;
import com.talletix.shopmyarmobileapp.category_page.object.CategoryDataObj;
import com.talletix.shopmyarmobileapp.category_page.object.DetailObj;
import com.talletix.shopmyarmobileapp.category_page.object.PriceObjList;
import com.talletix.shopmyarmobileapp.category_page.object.ProductRecommendObj;
import com.talletix.shopmyarmobileapp.category_page.object.RatingObj;
import com.talletix.shopmyarmobileapp.category_page.object.WishListResponseObj;
import com.talletix.shopmyarmobileapp.center_page.Order.ApplyforRefund.ApplyRefundObj;
import com.talletix.shopmyarmobileapp.center_page.Order.CancelInfo;
import com.talletix.shopmyarmobileapp.center_page.Order.CountOrderTotalInfo;
import com.talletix.shopmyarmobileapp.center_page.Order.MyOrderObj;
import com.talletix.shopmyarmobileapp.center_page.Order.MyRefundObj;
import com.talletix.shopmyarmobileapp.center_page.Order.MyReviewListInfo;
import com.talletix.shopmyarmobileapp.center_page.Order.OrderDetailMainObj;
import com.talletix.shopmyarmobileapp.center_page.Order.OrderDoneInfo;
import com.talletix.shopmyarmobileapp.center_page.Order.RefundDetailObj;
import com.talletix.shopmyarmobileapp.center_page.Order.ReviewForm.ReviewFormInfo;
import com.talletix.shopmyarmobileapp.center_page.Order.ReviewForm.ReviewObj;
import com.talletix.shopmyarmobileapp.center_page.object.AddressAddReturnObj;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListMainObj;
import com.talletix.shopmyarmobileapp.center_page.object.AddressRegionObjList;
import com.talletix.shopmyarmobileapp.center_page.object.ChangePhoneResultObj;
import com.talletix.shopmyarmobileapp.center_page.object.LoginUserObj;
import com.talletix.shopmyarmobileapp.center_page.object.MessageCenterListObj;
import com.talletix.shopmyarmobileapp.center_page.object.MessageDetailsListObj;
import com.talletix.shopmyarmobileapp.center_page.object.MyCouponListObj;
import com.talletix.shopmyarmobileapp.center_page.object.WishResponseObj;
import com.talletix.shopmyarmobileapp.home_page.VersionCheckObj;
import com.talletix.shopmyarmobileapp.home_page.object.AnnounceMoreListObj;
import com.talletix.shopmyarmobileapp.home_page.object.AnnounceMoreObj;
import com.talletix.shopmyarmobileapp.home_page.object.BrandReponseObj;
import com.talletix.shopmyarmobileapp.home_page.object.CartCountObj;
import com.talletix.shopmyarmobileapp.home_page.object.CollectionDetailObj;
import com.talletix.shopmyarmobileapp.home_page.object.DealListObj;
import com.talletix.shopmyarmobileapp.home_page.object.FlashSaleReturnObj;
import com.talletix.shopmyarmobileapp.home_page.object.HomeObj;
import com.talletix.shopmyarmobileapp.home_page.object.SeasonalObjectList;
import com.talletix.shopmyarmobileapp.home_page.object.SpinWheelObj;
import com.talletix.shopmyarmobileapp.home_page.object.SpreeDeal;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * An instance comes from Retrofit.create on a Retrofit object built with a base URL. Because the
 * path starts with a slash, it replaces any path in that base URL and keeps only the scheme, host
 * and port. A Call runs once, so a retry needs clone().
 */
public interface APIInterface {

    /**
     * The body holds only the five fields shared by most methods here, with no sess_id. The reply
     * is converted to UserObj, the same type centerCount returns.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<UserObj> accountLogoutFunc(@Field("ctl") String ctl,
                                       @Field("act") String act,
                                       @Field("from") String from,
                                       @Field("device_type") String device_type,
                                       @Field("r_type") String r_type
    );


    /**
     * user_key and user_pwd go into the form body as given. Retrofit percent-encodes each value,
     * so an & or = inside a password cannot split or merge fields. LoginUserObj is also the reply
     * type of the other account calls below.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<LoginUserObj> accountLoginFunc(@Field("ctl") String ctl,
                                           @Field("act") String act,
                                           @Field("from") String from,
                                           @Field("device_type") String device_type,
                                           @Field("r_type") String r_type,
                                           @Field("user_key") String user_key,
                                           @Field("user_pwd") String user_pwd
    );

    /**
     * The number goes under the key mobile and the code under sms_verify, the same pairing
     * forgetpasswordFunc uses. sendOTPFunc is the method here that submits a mobile without a
     * code.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<LoginUserObj> accountLoginMobileFunc(@Field("ctl") String ctl,
                                                 @Field("act") String act,
                                                 @Field("from") String from,
                                                 @Field("device_type") String device_type,
                                                 @Field("r_type") String r_type,
                                                 @Field("mobile") String mobile,
                                                 @Field("sms_verify") String sms_verify
    );


    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<LoginUserObj> regFunc(@Field("ctl") String ctl,
                                  @Field("act") String act,
                                  @Field("from") String from,
                                  @Field("device_type") String device_type,
                                  @Field("r_type") String r_type,
                                  @Field("user_mobile") String user_mobile,
                                  @Field("sms_verify") String sms_verify,
                                  @Field("user_pwd") String user_pwd,
                                  @Field("user_name") String user_name,
                                  @Field("sex") String sex
    );


    /**
     * Sends mobile plus a field named unique and reads the reply as LoginUserObj. Nothing on the
     * client limits how often it runs; each executed Call is a separate POST.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<LoginUserObj> sendOTPFunc(@Field("ctl") String ctl,
                                      @Field("act") String act,
                                      @Field("from") String from,
                                      @Field("device_type") String device_type,
                                      @Field("r_type") String r_type,
                                      @Field("mobile") String mobile,
                                      @Field("unique") String unique
    );

    /**
     * Carries both mobile and user_mobile as separate keys, along with sess_id, sms_verify and the
     * new password under user_pwd. Whichever number argument is null is left out of the body.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<LoginUserObj> changePasswordFunc(@Field("ctl") String ctl,
                                             @Field("act") String act,
                                             @Field("from") String from,
                                             @Field("device_type") String device_type,
                                             @Field("r_type") String r_type,
                                             @Field("sess_id") String sess_id,
                                             @Field("mobile") String mobile,
                                             @Field("user_mobile") String user_mobile,
                                             @Field("sms_verify") String sms_verify,
                                             @Field("user_pwd") String user_pwd
    );

    /**
     * Unlike changePasswordFunc, it sends no sess_id and names the new password new_pwd rather
     * than user_pwd. The two calls therefore need different arguments, not just different ctl and
     * act values.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<LoginUserObj> forgetpasswordFunc(@Field("ctl") String ctl,
                                             @Field("act") String act,
                                             @Field("from") String from,
                                             @Field("device_type") String device_type,
                                             @Field("r_type") String r_type,
                                             @Field("mobile") String mobile,
                                             @Field("sms_verify") String sms_verify,
                                             @Field("new_pwd") String new_pwd
    );


    /**
     * Here r_type comes before from in the parameter list. In a form body the order only changes
     * the order of the pairs, but callers must match positional arguments to this signature, not
     * to neighbouring methods.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<HomeObj> homeListFunc(@Field("ctl") String ctl,
                                  @Field("act") String act,
                                  @Field("r_type") String r_type,
                                  @Field("from") String from,
                                  @Field("device_type") String device_type,
                                  @Field("sess_id") String sess_id
    );

    /**
     * Adds sdk_version to the home-style field set. The value is a String, so a caller holding the
     * int 33 must convert it, and it is then sent as sdk_version=33.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<VersionCheckObj> checkVersionUpdate(@Field("ctl") String ctl,
                                                @Field("act") String act,
                                                @Field("r_type") String r_type,
                                                @Field("from") String from,
                                                @Field("device_type") String device_type,
                                                @Field("sdk_version") String sdk_version,
                                                @Field("sess_id") String sess_id
    );

    /**
     * Keyed by data_id, with page as a String, so passing "2" sends page=2. Its signature and
     * reply type match callSpinWinList exactly, so only the ctl and act values decide which
     * request the server sees.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<BrandReponseObj> callStorePage(@Field("ctl") String ctl,
                                           @Field("act") String act,
                                           @Field("from") String from,
                                           @Field("device_type") String device_type,
                                           @Field("r_type") String r_type,
                                           @Field("data_id") String data_id,
                                           @Field("page") String page,
                                           @Field("sess_id") String sess_id
    );

    /**
     * Same shape and BrandReponseObj result as callStorePage. Swapping the two compiles and runs,
     * which leaves the ctl and act arguments as the only thing that separates them.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<BrandReponseObj> callSpinWinList(@Field("ctl") String ctl,
                                             @Field("act") String act,
                                             @Field("from") String from,
                                             @Field("device_type") String device_type,
                                             @Field("r_type") String r_type,
                                             @Field("data_id") String data_id,
                                             @Field("page") String page,
                                             @Field("sess_id") String sess_id
    );

    /**
     * A paged list that sends both page and id after r_type. Both are Strings, so a null page or
     * id is omitted rather than sent empty. The reply is converted to SeasonalObjectList.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<SeasonalObjectList> seasonalcampList(@Field("ctl") String ctl,
                                                 @Field("act") String act,
                                                 @Field("from") String from,
                                                 @Field("device_type") String device_type,
                                                 @Field("r_type") String r_type,
                                                 @Field("page") String page,
                                                 @Field("id") String id,
                                                 @Field("sess_id") String sess_id
    );

    /**
     * Fetches one entry by a single id and, unlike most catalogue calls, sends no sess_id. The
     * reply is converted to AnnounceMoreObj.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<AnnounceMoreObj> announceMoreListDetail(@Field("ctl") String ctl,
                                                    @Field("act") String act,
                                                    @Field("from") String from,
                                                    @Field("device_type") String device_type,
                                                    @Field("r_type") String r_type,
                                                    @Field("id") String id
    );

    /**
     * Sends only the five shared fields and returns AnnounceMoreListObj. It pairs with
     * announceMoreListDetail, which takes a single id.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<AnnounceMoreListObj> announceMoreListFunc(@Field("ctl") String ctl,
                                                      @Field("act") String act,
                                                      @Field("from") String from,
                                                      @Field("device_type") String device_type,
                                                      @Field("r_type") String r_type
    );


    /**
     * Takes the session but no id or page, so the whole result comes back in one
     * FlashSaleReturnObj.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<FlashSaleReturnObj> flashSaleDetailData(@Field("ctl") String ctl,
                                                    @Field("act") String act,
                                                    @Field("from") String from,
                                                    @Field("device_type") String device_type,
                                                    @Field("r_type") String r_type,
                                                    @Field("sess_id") String sess_id
    );

    /**
     * Takes the same six fields as flashSaleDetailData, but with r_type placed before from. The
     * reply is parsed as SpreeDeal.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<SpreeDeal> flashsalespreeDeal(@Field("ctl") String ctl,
                                          @Field("act") String act,
                                          @Field("r_type") String r_type,
                                          @Field("from") String from,
                                          @Field("device_type") String device_type,
                                          @Field("sess_id") String sess_id
    );

    /**
     * Uses the same field set as callStorePage (data_id, a String page, sess_id). The reply is
     * parsed as CollectionDetailObj rather than BrandReponseObj.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CollectionDetailObj> callCollectionList(@Field("ctl") String ctl,
                                                    @Field("act") String act,
                                                    @Field("from") String from,
                                                    @Field("device_type") String device_type,
                                                    @Field("r_type") String r_type,
                                                    @Field("data_id") String data_id,
                                                    @Field("page") String page,
                                                    @Field("sess_id") String sess_id
    );

    /**
     * Sends url_scheme alongside the session and returns SpinWheelObj. A null url_scheme leaves
     * the key out of the body.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<SpinWheelObj> callSpinWheel(@Field("ctl") String ctl,
                                        @Field("act") String act,
                                        @Field("from") String from,
                                        @Field("device_type") String device_type,
                                        @Field("r_type") String r_type,
                                        @Field("url_scheme") String url_scheme,
                                        @Field("sess_id") String sess_id
    );

    /**
     * Sends only the session besides the shared fields, so the reply depends on which sess_id is
     * passed. The result is a CartCountObj.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CartCountObj> cartItemCountFunction(@Field("ctl") String ctl,
                                                @Field("act") String act,
                                                @Field("from") String from,
                                                @Field("device_type") String device_type,
                                                @Field("r_type") String r_type,
                                                @Field("sess_id") String sess_id
    );

    /**
     * The only form method here without from and device_type. It also sends no sess_id and adds
     * lang, so it can run before any login.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CategoryDataObj> categoryList(@Field("ctl") String ctl,
                                          @Field("act") String act,
                                          @Field("r_type") String r_type,
                                          @Field("lang") String lang

    );

    /**
     * Requests deals for a single id with the session attached. The result is parsed as
     * DealListObj.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<DealListObj> categoryDeal(@Field("ctl") String ctl,
                                      @Field("act") String act,
                                      @Field("r_type") String r_type,
                                      @Field("from") String from,
                                      @Field("device_type") String device_type,
                                      @Field("id") String id,
                                      @Field("sess_id") String sess_id
    );

    /**
     * page is an int, so Retrofit sends its decimal text (page 1 becomes page=1), and a primitive
     * cannot be null, so the key is present on every request. salelabel is a String and is dropped
     * when null.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CategoryDataObj> subcategoryProductList(@Field("ctl") String ctl,
                                                    @Field("act") String act,
                                                    @Field("r_type") String r_type,
                                                    @Field("from") String from,
                                                    @Field("device_type") String device_type,
                                                    @Field("cate_id") String cate_id,
                                                    @Field("salelabel") String salelabel,
                                                    @Field("page") int page,
                                                    @Field("sess_id") String sess_id
    );

    /**
     * The search variant adds keyword and an int search_type. keyword is percent-encoded in the
     * body, so spaces and symbols from user input reach the server intact, and search_type is sent
     * even when 0.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CategoryDataObj> subcategoryProductListSearch(@Field("ctl") String ctl,
                                                          @Field("act") String act,
                                                          @Field("r_type") String r_type,
                                                          @Field("from") String from,
                                                          @Field("device_type") String device_type,
                                                          @Field("cate_id") String cate_id,
                                                          @Field("salelabel") String salelabel,
                                                          @Field("page") int page,
                                                          @Field("keyword") String keyword,
                                                          @Field("search_type") int search_type,
                                                          @Field("sess_id") String sess_id
    );

    /**
     * The filter variant sends bid, start_price and end_price as Strings. rate is an int, so it is
     * sent even as rate=0. cate_ids is one String field that cannot repeat, so several ids must
     * already be joined into a single value by the caller.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CategoryDataObj> subcategoryProductListCommon(@Field("ctl") String ctl,
                                                          @Field("act") String act,
                                                          @Field("r_type") String r_type,
                                                          @Field("from") String from,
                                                          @Field("device_type") String device_type,
                                                          @Field("cate_id") String cate_id,
                                                          @Field("page") int page,
                                                          @Field("bid") String bid,
                                                          @Field("start_price") String start_price,
                                                          @Field("end_price") String end_price,
                                                          @Field("rate") int rate,
                                                          @Field("cate_ids") String cate_ids,
                                                          @Field("sess_id") String sess_id
    );


    /**
     * Asks for filter data for one cate_id and returns CategoryInfo, the same type as the three
     * brand/category calls that follow.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CategoryInfo> subcategoryBrandList(@Field("ctl") String ctl,
                                               @Field("act") String act,
                                               @Field("r_type") String r_type,
                                               @Field("from") String from,
                                               @Field("device_type") String device_type,
                                               @Field("cate_id") String cate_id,
                                               @Field("sess_id") String sess_id
    );
    /**
     * Same as subcategoryBrandList plus cate_ids, which is one joined String placed before
     * sess_id.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CategoryInfo> subcategoryBrandListThird(@Field("ctl") String ctl,
                                                    @Field("act") String act,
                                                    @Field("r_type") String r_type,
                                                    @Field("from") String from,
                                                    @Field("device_type") String device_type,
                                                    @Field("cate_id") String cate_id,
                                                    @Field("cate_ids") String cate_ids,
                                                    @Field("sess_id") String sess_id
    );

    /**
     * Takes the same filter fields as subcategoryProductListCommon without page or cate_ids, and
     * returns CategoryInfo instead of CategoryDataObj. rate is again always sent because it is a
     * primitive.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CategoryInfo> subcategoryBrandProductList(@Field("ctl") String ctl,
                                                      @Field("act") String act,
                                                      @Field("r_type") String r_type,
                                                      @Field("from") String from,
                                                      @Field("device_type") String device_type,
                                                      @Field("cate_id") String cate_id,
                                                      @Field("bid") String bid,
                                                      @Field("start_price") String start_price,
                                                      @Field("end_price") String end_price,
                                                      @Field("rate") int rate,
                                                      @Field("sess_id") String sess_id
    );

    /**
     * Requests a list for one id with the session. The reply is CategoryInfo, like the brand lists
     * above.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CategoryInfo> callThirdCateList(@Field("ctl") String ctl,
                                            @Field("act") String act,
                                            @Field("r_type") String r_type,
                                            @Field("from") String from,
                                            @Field("device_type") String device_type,
                                            @Field("id") String id,
                                            @Field("sess_id") String sess_id
    );

    /**
     * Product detail keyed by data_id with an optional-looking campaign_ref. Passing null for
     * campaign_ref omits that key entirely, whereas an empty String sends campaign_ref= with no
     * value.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<DetailObj> productDetailFunc(@Field("ctl") String ctl,
                                         @Field("act") String act,
                                         @Field("from") String from,
                                         @Field("device_type") String device_type,
                                         @Field("r_type") String r_type,
                                         @Field("data_id") String data_id,
                                         @Field("campaign_ref") String campaign_ref,
                                         @Field("sess_id") String sess_id
    );

    /**
     * A paged review list that sends no sess_id. page is a String here, unlike the int pages in
     * the product lists.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<RatingObj> reviewDataListFunc(@Field("ctl") String ctl,
                                          @Field("act") String act,
                                          @Field("from") String from,
                                          @Field("device_type") String device_type,
                                          @Field("r_type") String r_type,
                                          @Field("data_id") String data_id,
                                          @Field("page") String page
    );

    /**
     * data_id sits third, right after act. Its position changes only the order of pairs in the
     * body, not the key, but callers must still pass it third.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<ProductRecommendObj> recommendProduct(@Field("ctl") String ctl,
                                                  @Field("act") String act,
                                                  @Field("data_id") String data_id,
                                                  @Field("r_type") String r_type,
                                                  @Field("from") String from,
                                                  @Field("device_type") String device_type,
                                                  @Field("sess_id") String sess_id
    );

    /**
     * Sends only ctl, act, r_type, from and device_type, and returns a PriceObjList. It has no
     * category or session argument.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<PriceObjList> priceFilterFunc(@Field("ctl") String ctl,
                                          @Field("act") String act,
                                          @Field("r_type") String r_type,
                                          @Field("from") String from,
                                          @Field("device_type") String device_type
    );

    /**
     * Takes data_id and deal_attr_id, then sess_id, with campaign_ref last. It differs from
     * getAttributeApi1 only by that final field.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<AttrDetailObjList_Api> getAttributeApi(@Field("ctl") String ctl,
                                                   @Field("act") String act,
                                                   @Field("from") String from,
                                                   @Field("device_type") String device_type,
                                                   @Field("r_type") String r_type,
                                                   @Field("data_id") String data_id,
                                                   @Field("deal_attr_id") String deal_attr_id,
                                                   @Field("sess_id") String sess_id,
                                                   @Field("campaign_ref") String campaign_ref
    );

    /**
     * The same request as getAttributeApi without campaign_ref. Using one or the other decides
     * whether that key appears in the body at all.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<AttrDetailObjList_Api> getAttributeApi1(@Field("ctl") String ctl,
                                                    @Field("act") String act,
                                                    @Field("from") String from,
                                                    @Field("device_type") String device_type,
                                                    @Field("r_type") String r_type,
                                                    @Field("data_id") String data_id,
                                                    @Field("deal_attr_id") String deal_attr_id,
                                                    @Field("sess_id") String sess_id
    );


    /**
     * num is an int, so quantity 3 is sent as num=3 and the field is never omitted. deal_attr and
     * campaign_ref are Strings and drop out when null.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<AddToCartData> addToCart(@Field("ctl") String ctl,
                                     @Field("act") String act,
                                     @Field("from") String from,
                                     @Field("device_type") String device_type,
                                     @Field("r_type") String r_type,
                                     @Field("sess_id") String sess_id,
                                     @Field("id") String id,
                                     @Field("deal_attr") String deal_attr,
                                     @Field("num") int num,
                                     @Field("campaign_ref") String campaign_ref
    );

    /**
     * Fetches the cart for the given sess_id, with r_type placed before from. The result is a
     * CartDataListObj.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CartDataListObj> cartDataList(@Field("ctl") String ctl,
                                          @Field("act") String act,
                                          @Field("r_type") String r_type,
                                          @Field("from") String from,
                                          @Field("device_type") String device_type,
                                          @Field("sess_id") String sess_id
    );

    /**
     * Removes by a single id together with the session. The result is ClearCartItemObj, distinct
     * from the CartDeleteObj of deletecart.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<ClearCartItemObj> clearCartItem(@Field("ctl") String ctl,
                                            @Field("act") String act,
                                            @Field("from") String from,
                                            @Field("device_type") String device_type,
                                            @Field("r_type") String r_type,
                                            @Field("sess_id") String sess_id,
                                            @Field("id") String id
    );

    /**
     * Carries no item id, only the session, so the request cannot name a specific item.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CartDeleteObj> deletecart(@Field("ctl") String ctl,
                                      @Field("act") String act,
                                      @Field("from") String from,
                                      @Field("device_type") String device_type,
                                      @Field("r_type") String r_type,
                                      @Field("sess_id") String sess_id
    );

    /**
     * num is a String here, unlike the int num in addToCart, and no item id is sent alongside it.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<ChangeItemQuantity> changeItemQty(@Field("ctl") String ctl,
                                              @Field("act") String act,
                                              @Field("from") String from,
                                              @Field("device_type") String device_type,
                                              @Field("r_type") String r_type,
                                              @Field("num") String num,
                                              @Field("sess_id") String sess_id
    );

    /**
     * Uses different keys from the rest of the interface: Uname and SessionId instead of sess_id,
     * and no from or device_type. Form keys are case-sensitive, so these spellings are sent
     * exactly as written.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CartRecommendedList> cartRecommendList(@Field("ctl") String ctl,
                                                   @Field("act") String act,
                                                   @Field("r_type") String r_type,
                                                   @Field("Uname") String Uname,
                                                   @Field("SessionId") String SessionId,
                                                   @Field("id") String id
    );

    /**
     * Sends only the session with the shared fields, and the reply is parsed as AlertRetrunObj.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<AlertRetrunObj> alertApi(@Field("ctl") String ctl,
                                     @Field("act") String act,
                                     @Field("from") String from,
                                     @Field("device_type") String device_type,
                                     @Field("r_type") String r_type,
                                     @Field("sess_id") String sess_id
    );

    /**
     * Returns WishResponseObj, which is a different class from the WishListResponseObj returned by
     * addtoCollect and removefromCollect.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<WishResponseObj> callMyWishList(@Field("ctl") String ctl,
                                            @Field("act") String act,
                                            @Field("from") String from,
                                            @Field("device_type") String device_type,
                                            @Field("r_type") String r_type,
                                            @Field("sess_id") String sess_id
    );

    /**
     * A session-only request whose reply is converted to MyCouponListObj.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<MyCouponListObj> callMyCouponList(@Field("ctl") String ctl,
                                              @Field("act") String act,
                                              @Field("from") String from,
                                              @Field("device_type") String device_type,
                                              @Field("r_type") String r_type,
                                              @Field("sess_id") String sess_id
    );

    /**
     * Adds one id with the session. Its signature and reply type match removefromCollect, so only
     * ctl and act distinguish the two.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<WishListResponseObj> addtoCollect(@Field("ctl") String ctl,
                                              @Field("act") String act,
                                              @Field("from") String from,
                                              @Field("device_type") String device_type,
                                              @Field("r_type") String r_type,
                                              @Field("id") String id,
                                              @Field("sess_id") String sess_id
    );

    /**
     * Identical in shape to addtoCollect; the direction of the change rests entirely on the ctl
     * and act values.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<WishListResponseObj> removefromCollect(@Field("ctl") String ctl,
                                                   @Field("act") String act,
                                                   @Field("from") String from,
                                                   @Field("device_type") String device_type,
                                                   @Field("r_type") String r_type,
                                                   @Field("id") String id,
                                                   @Field("sess_id") String sess_id
    );

    /**
     * One signature with twenty fields, including four region levels and coordinates xpoint and
     * ypoint sent as Strings. is_default is an int and always sent. id is the only record
     * identifier, and a null id drops that key from the body.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<AddressAddReturnObj> addAndUpdateAddress(@Field("ctl") String ctl,
                                                     @Field("act") String act,
                                                     @Field("from") String from,
                                                     @Field("device_type") String device_type,
                                                     @Field("r_type") String r_type,
                                                     @Field("region_lv1") String region_lv1,
                                                     @Field("region_lv2") String region_lv2,
                                                     @Field("region_lv3") String region_lv3,
                                                     @Field("region_lv4") String region_lv4,
                                                     @Field("address") String address,
                                                     @Field("mobile") String mobile,
                                                     @Field("consignee") String consignee,
                                                     @Field("zip") String zip,
                                                     @Field("street") String street,
                                                     @Field("xpoint") String xpoint,
                                                     @Field("ypoint") String ypoint,
                                                     @Field("doorplate") String doorplate,
                                                     @Field("is_default") int is_default,
                                                     @Field("sess_id") String sess_id,
                                                     @Field("id") String id
    );

    /**
     * Lists addresses for the session and returns AddressListMainObj, with r_type placed before
     * from.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<AddressListMainObj> addressListFunc(@Field("ctl") String ctl,
                                                @Field("act") String act,
                                                @Field("r_type") String r_type,
                                                @Field("from") String from,
                                                @Field("device_type") String device_type,
                                                @Field("sess_id") String sess_id
    );

    /**
     * Takes sess_id then id and returns AddressAddReturnObj. Its shape matches deleteAddress
     * exactly, so only ctl and act distinguish them.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<AddressAddReturnObj> setDefaultAddress(@Field("ctl") String ctl,
                                                   @Field("act") String act,
                                                   @Field("from") String from,
                                                   @Field("device_type") String device_type,
                                                   @Field("r_type") String r_type,
                                                   @Field("sess_id") String sess_id,
                                                   @Field("id") String id
    );


    /**
     * Same fields and reply type as setDefaultAddress. Passing the wrong act here would still
     * compile and send a valid-looking request.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<AddressAddReturnObj> deleteAddress(@Field("ctl") String ctl,
                                               @Field("act") String act,
                                               @Field("from") String from,
                                               @Field("device_type") String device_type,
                                               @Field("r_type") String r_type,
                                               @Field("sess_id") String sess_id,
                                               @Field("id") String id
    );

    /**
     * Sends both an id and an address_id with the session. cartSubmitOrder_cartFg and
     * checkoutCounter send the same fields minus id.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CartSubmitInfo> cartSubmitOrder(@Field("ctl") String ctl,
                                            @Field("act") String act,
                                            @Field("from") String from,
                                            @Field("device_type") String device_type,
                                            @Field("r_type") String r_type,
                                            @Field("sess_id") String sess_id,
                                            @Field("id") String id,
                                            @Field("address_id") String address_id
    );

    /**
     * Takes a single pid and no session, and returns AddressRegionObjList for filling the region
     * fields used by addAndUpdateAddress.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<AddressRegionObjList> addressRegionApi(@Field("ctl") String ctl,
                                                   @Field("act") String act,
                                                   @Field("from") String from,
                                                   @Field("device_type") String device_type,
                                                   @Field("r_type") String r_type,
                                                   @Field("pid") String pid
    );

    /**
     * Sends address_id, youhui_ids and id. youhui_ids is one String, so several values must be
     * joined by the caller before the call.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CartConfirmObj> cartConfirmOrder(@Field("ctl") String ctl,
                                             @Field("act") String act,
                                             @Field("from") String from,
                                             @Field("device_type") String device_type,
                                             @Field("r_type") String r_type,
                                             @Field("sess_id") String sess_id,
                                             @Field("address_id") String address_id,
                                             @Field("youhui_ids") String youhui_ids,
                                             @Field("id") String id
    );

    /**
     * Shares cartConfirmOrder's reply type but replaces id with youhui_code, which sits after
     * youhui_ids.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CartConfirmObj> applyApi(@Field("ctl") String ctl,
                                     @Field("act") String act,
                                     @Field("from") String from,
                                     @Field("device_type") String device_type,
                                     @Field("r_type") String r_type,
                                     @Field("sess_id") String sess_id,
                                     @Field("address_id") String address_id,
                                     @Field("youhui_ids") String youhui_ids,
                                     @Field("youhui_code") String youhui_code
    );

    /**
     * Sends address_id, content and youhui_ids without an item id. It is otherwise the same
     * request as cartOrderDone.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CartDoneInfo> cartOrderDone_Next(@Field("ctl") String ctl,
                                             @Field("act") String act,
                                             @Field("from") String from,
                                             @Field("device_type") String device_type,
                                             @Field("r_type") String r_type,
                                             @Field("sess_id") String sess_id,
                                             @Field("address_id") String address_id,
                                             @Field("content") String content,
                                             @Field("youhui_ids") String youhui_ids
    );

    /**
     * Like cartOrderDone_Next but with id inserted between content and youhui_ids. Positional
     * callers must keep that order.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CartDoneInfo> cartOrderDone(@Field("ctl") String ctl,
                                        @Field("act") String act,
                                        @Field("from") String from,
                                        @Field("device_type") String device_type,
                                        @Field("r_type") String r_type,
                                        @Field("sess_id") String sess_id,
                                        @Field("address_id") String address_id,
                                        @Field("content") String content,
                                        @Field("id") String id,
                                        @Field("youhui_ids") String youhui_ids
    );

    /**
     * The same fields as cartSubmitOrder minus id, and the same seven-field shape as
     * checkoutCounter.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CartSubmitInfo> cartSubmitOrder_cartFg(@Field("ctl") String ctl,
                                                   @Field("act") String act,
                                                   @Field("from") String from,
                                                   @Field("device_type") String device_type,
                                                   @Field("r_type") String r_type,
                                                   @Field("sess_id") String sess_id,
                                                   @Field("address_id") String address_id
    );

    /**
     * Splits the cart into checked_ids and nochecked_ids, each a single String. A list of ids must
     * be joined into one value before it is passed, and a null side is omitted from the body.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<SetCartStatus> checkCartStatusInfo(@Field("ctl") String ctl,
                                               @Field("act") String act,
                                               @Field("from") String from,
                                               @Field("device_type") String device_type,
                                               @Field("r_type") String r_type,
                                               @Field("checked_ids") String checked_ids,
                                               @Field("nochecked_ids") String nochecked_ids,
                                               @Field("sess_id") String sess_id
    );

    /**
     * The same signature as cartSubmitOrder_cartFg, returning CartSubmitInfo. The two are told
     * apart only by ctl and act.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CartSubmitInfo> checkoutCounter(@Field("ctl") String ctl,
                                            @Field("act") String act,
                                            @Field("from") String from,
                                            @Field("device_type") String device_type,
                                            @Field("r_type") String r_type,
                                            @Field("sess_id") String sess_id,
                                            @Field("address_id") String address_id
    );

    /**
     * Sends an existing order_id with a payment value and the session. The reply is OrderDoneInfo,
     * shared with orderNewFunction.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<OrderDoneInfo> orderDone(@Field("ctl") String ctl,
                                     @Field("act") String act,
                                     @Field("from") String from,
                                     @Field("device_type") String device_type,
                                     @Field("r_type") String r_type,
                                     @Field("order_id") String order_id,
                                     @Field("payment") String payment,
                                     @Field("sess_id") String sess_id
    );

    /**
     * Unlike orderDone it takes no order_id. Instead it sends address_id, payment, content and
     * youhui_code, with sess_id before youhui_code.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<OrderDoneInfo> orderNewFunction(@Field("ctl") String ctl,
                                            @Field("act") String act,
                                            @Field("from") String from,
                                            @Field("device_type") String device_type,
                                            @Field("r_type") String r_type,
                                            @Field("address_id") String address_id,
                                            @Field("payment") String payment,
                                            @Field("content") String content,
                                            @Field("sess_id") String sess_id,
                                            @Field("youhui_code") String youhui_code
    );

    /**
     * r_type is an int here, unlike the String used elsewhere, so it is always sent. pay_status is
     * a boxed Integer: null leaves the key out, while 0 sends pay_status=0, so the two values
     * produce different requests.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<MyOrderObj> getOrderList(@Field("ctl") String ctl,
                                     @Field("act") String act,
                                     @Field("from") String from,
                                     @Field("device_type") String device_type,
                                     @Field("r_type") int r_type,
                                     @Field("pay_status") Integer pay_status,
                                     @Field("page") String page,
                                     @Field("sess_id") String sess_id
    );


    /**
     * The same as getOrderList without page, and with sess_id placed before pay_status. A null
     * pay_status again omits the key.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<MyOrderObj> getOrderList_tab(@Field("ctl") String ctl,
                                         @Field("act") String act,
                                         @Field("from") String from,
                                         @Field("device_type") String device_type,
                                         @Field("r_type") int r_type,
                                         @Field("sess_id") String sess_id,
                                         @Field("pay_status") Integer pay_status
    );


    /**
     * Fetches one order by data_id and parses the reply as OrderDetailMainObj.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<OrderDetailMainObj> getOrderDetail(@Field("ctl") String ctl,
                                               @Field("act") String act,
                                               @Field("from") String from,
                                               @Field("device_type") String device_type,
                                               @Field("r_type") String r_type,
                                               @Field("data_id") String data_id,
                                               @Field("sess_id") String sess_id
    );

    /**
     * is_cancel is a primitive int, so a value is sent on every request. For example, 1 becomes
     * is_cancel=1 alongside the order id.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CancelInfo> cancelOrder(@Field("ctl") String ctl,
                                    @Field("act") String act,
                                    @Field("from") String from,
                                    @Field("device_type") String device_type,
                                    @Field("r_type") String r_type,
                                    @Field("id") String id,
                                    @Field("is_cancel") int is_cancel,
                                    @Field("sess_id") String sess_id
    );

    /**
     * point is a String, so a rating of 5 must be passed as "5". order_id, item_id and content are
     * sent together with the session.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<ReviewFormInfo> createReviewForm(@Field("ctl") String ctl,
                                             @Field("act") String act,
                                             @Field("from") String from,
                                             @Field("device_type") String device_type,
                                             @Field("r_type") String r_type,
                                             @Field("order_id") String order_id,
                                             @Field("content") String content,
                                             @Field("point") String point,
                                             @Field("item_id") String item_id,
                                             @Field("sess_id") String sess_id
    );


    /**
     * status and page are both ints, so both keys appear on every request. For example, page 1 and
     * status 0 send page=1 and status=0.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<MyReviewListInfo> callMyReviewList(@Field("ctl") String ctl,
                                               @Field("act") String act,
                                               @Field("from") String from,
                                               @Field("device_type") String device_type,
                                               @Field("r_type") String r_type,
                                               @Field("status") int status,
                                               @Field("page") int page,
                                               @Field("sess_id") String sess_id
    );

    /**
     * Requests the items for one id with the session, and returns ReviewObj.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<ReviewObj> callReviewItemList(@Field("ctl") String ctl,
                                          @Field("act") String act,
                                          @Field("from") String from,
                                          @Field("device_type") String device_type,
                                          @Field("r_type") String r_type,
                                          @Field("id") String id,
                                          @Field("sess_id") String sess_id
    );

    /**
     * Sends deal_id, coupon_id and a free-text content, which is percent-encoded so line breaks
     * and symbols arrive intact.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<ApplyRefundObj> applyRefundInfo(@Field("ctl") String ctl,
                                            @Field("act") String act,
                                            @Field("from") String from,
                                            @Field("device_type") String device_type,
                                            @Field("r_type") String r_type,
                                            @Field("deal_id") String deal_id,
                                            @Field("coupon_id") String coupon_id,
                                            @Field("content") String content,
                                            @Field("sess_id") String sess_id
    );

    /**
     * The parameter named order_id is sent under the key did, because the annotation sets the wire
     * name. Code that reads the server's parameters must look for did.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<RefundDetailObj> getRefundDetail(@Field("ctl") String ctl,
                                             @Field("act") String act,
                                             @Field("from") String from,
                                             @Field("device_type") String device_type,
                                             @Field("r_type") String r_type,
                                             @Field("data_id") String data_id,
                                             @Field("did") String order_id,
                                             @Field("sess_id") String sess_id
    );

    /**
     * page is an int, so the first page is sent as page=1 and the key is never omitted. The reply
     * is MyRefundObj.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<MyRefundObj> callMyRefundList(@Field("ctl") String ctl,
                                          @Field("act") String act,
                                          @Field("from") String from,
                                          @Field("device_type") String device_type,
                                          @Field("r_type") String r_type,
                                          @Field("page") int page,
                                          @Field("sess_id") String sess_id
    );

    /**
     * Sends id, address_id and payment with the session. The reply is CountOrderTotalInfo.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<CountOrderTotalInfo> countOrderTotal(@Field("ctl") String ctl,
                                                 @Field("act") String act,
                                                 @Field("from") String from,
                                                 @Field("device_type") String device_type,
                                                 @Field("r_type") String r_type,
                                                 @Field("id") String id,
                                                 @Field("address_id") String address_id,
                                                 @Field("payment") String payment,
                                                 @Field("sess_id") String sess_id
    );


    /**
     * A session-only request that returns UserObj, the same type as accountLogoutFunc.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<UserObj> centerCount(@Field("ctl") String ctl,
                                 @Field("act") String act,
                                 @Field("r_type") String r_type,
                                 @Field("from") String from,
                                 @Field("device_type") String device_type,
                                 @Field("sess_id") String sess_id
    );


    /**
     * A session-only request whose reply is parsed as MessageCenterListObj.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<MessageCenterListObj> callMessageCenter(@Field("ctl") String ctl,
                                               @Field("act") String act,
                                               @Field("from") String from,
                                               @Field("device_type") String device_type,
                                               @Field("r_type") String r_type,
                                               @Field("sess_id") String sess_id
    );

    /**
     * The key msgType is camelCase, unlike the snake_case keys around it, and it is sent exactly
     * that way. page is a String.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<MessageDetailsListObj> callMessageCenterDetail(@Field("ctl") String ctl,
                                                           @Field("act") String act,
                                                           @Field("from") String from,
                                                           @Field("device_type") String device_type,
                                                           @Field("r_type") String r_type,
                                                           @Field("msgType") String msgType,
                                                           @Field("page") String page,
                                                           @Field("sess_id") String sess_id
    );


    /**
     * login_type is third, before from. The request sends fb_id, access_token, nickname,
     * headimgurl and email in the form body without a sess_id.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<LoginUserObj> getFacebookData(@Field("ctl") String ctl,
                                          @Field("act") String act,
                                          @Field("login_type") String login_type,
                                          @Field("from") String from,
                                          @Field("device_type") String device_type,
                                          @Field("r_type") String r_type,
                                          @Field("fb_id") String fb_id,
                                          @Field("access_token") String access_token,
                                          @Field("nickname") String nickname,
                                          @Field("headimgurl") String headimgurl,
                                          @Field("email") String email
    );
    /**
     * Sends user_name, email, sex, fb_id and avatar with sess_id. Any of these passed as null is
     * left out rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<LoginUserObj> updateFacebookData(@Field("ctl") String ctl,
                                             @Field("act") String act,
                                             @Field("from") String from,
                                             @Field("device_type") String device_type,
                                             @Field("r_type") String r_type,
                                             @Field("user_name") String user_name,
                                             @Field("email") String email,
                                             @Field("sex") String sex,
                                             @Field("sess_id") String sess_id,
                                             @Field("fb_id") String fb_id,
                                             @Field("avatar") String avatar
    );
    /**
     * Sends mobile, sms_verify and a step value as Strings. The same ctl and act could serve both
     * phone-change steps, since step is part of the body.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<ChangePhoneResultObj> changePhonefirst(@Field("ctl") String ctl,
                                                   @Field("act") String act,
                                                   @Field("from") String from,
                                                   @Field("device_type") String device_type,
                                                   @Field("r_type") String r_type,
                                                   @Field("sess_id") String sess_id,
                                                   @Field("mobile") String mobile,
                                                   @Field("sms_verify") String sms_verify,
                                                   @Field("step") String step
    );
    /**
     * Adds is_luck and is_fx to changePhonefirst's fields, and places sms_verify after is_luck, so
     * positional arguments differ between the two.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<ChangePhoneResultObj> changePhonesecond(@Field("ctl") String ctl,
                                                    @Field("act") String act,
                                                    @Field("from") String from,
                                                    @Field("device_type") String device_type,
                                                    @Field("r_type") String r_type,
                                                    @Field("sess_id") String sess_id,
                                                    @Field("mobile") String mobile,
                                                    @Field("is_luck") String is_luck,
                                                    @Field("sms_verify") String sms_verify,
                                                    @Field("step") String step,
                                                    @Field("is_fx") String is_fx
    );
    /**
     * Updates user_name and sex with the session and parses the reply as ProfileEditObj. A null
     * argument omits its key.
     */
    @FormUrlEncoded
    @POST("/mapi/index.php?")
    Call<ProfileEditObj> profileEdit(@Field("ctl") String ctl,
                                        @Field("act") String act,
                                        @Field("from") String from,
                                        @Field("device_type") String device_type,
                                        @Field("r_type") String r_type,
                                        @Field("user_name") String user_name,
                                        @Field("sex") String sex,
                                        @Field("sess_id") String sess_id
    );

    /**
     * A multipart request. Each named RequestBody part carries whatever media type the caller gave
     * it. The file part has no name in its annotation because a MultipartBody.Part supplies its
     * own Content-Disposition name and filename, and Retrofit rejects a name on such a part.
     */
    @Multipart
    @POST("/mapi/index.php?")
    Call<LoginUserObj> photoUploadFunc(@Part("ctl") RequestBody ctl,
                                          @Part("act") RequestBody act,
                                          @Part("from") RequestBody from,
                                          @Part("device_type") RequestBody device_type,
                                          @Part("r_type") RequestBody r_type,
                                          @Part("sess_id") RequestBody sess_id,
                                          @Part MultipartBody.Part file
    );
}

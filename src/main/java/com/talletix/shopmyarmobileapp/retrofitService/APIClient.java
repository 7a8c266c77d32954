/*
 * Wraps each backend endpoint of APIInterface in a static method that enqueues the Retrofit call
 * and reports back through an APICallBackListener. Every wrapper first obtains the shared proxy
 * from getApi, which builds the Retrofit instance via getClient on first use and keeps both in
 * static fields for later calls. Responses pass through deliver, which turns a parsed body into
 * success and a missing body into fail. A transport error in onFailure is logged and reported as
 * fail with the same connect-error text. Because callbacks are posted to the main looper,
 * listeners run on the UI thread and may update views directly.
 */
package com.talletix.shopmyarmobileapp.retrofitService;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.BuildConfig;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.CartSubmitInfo;
import com.talletix.shopmyarmobileapp.cart_page.check_cart_status.SetCartStatus;
import com.talletix.shopmyarmobileapp.cart_page.object.AddToCartData;
import com.talletix.shopmyarmobileapp.cart_page.object.AlertRetrunObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CartDataListObj;
import com.talletix.shopmyarmobileapp.cart_page.object.CartRecommendedList;
import com.talletix.shopmyarmobileapp.category_page.filter.CategoryInfo;
import com.talletix.shopmyarmobileapp.category_page.object.CategoryDataObj;
import com.talletix.shopmyarmobileapp.category_page.object.DetailObj;
import com.talletix.shopmyarmobileapp.center_page.Order.OrderDoneInfo;
import com.talletix.shopmyarmobileapp.center_page.object.AddressListMainObj;
import com.talletix.shopmyarmobileapp.center_page.object.LoginUserObj;
import com.talletix.shopmyarmobileapp.home_page.VersionCheckObj;
import com.talletix.shopmyarmobileapp.home_page.object.CartCountObj;
import com.talletix.shopmyarmobileapp.home_page.object.DealListObj;
import com.talletix.shopmyarmobileapp.home_page.object.HomeObj;
import com.talletix.shopmyarmobileapp.home_page.object.SpinWheelObj;
import com.talletix.shopmyarmobileapp.home_page.object.SpreeDeal;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class APIClient {


    /**
     * Log tag for transport errors: the fully qualified class name.
     */
    public static String TAG = APIClient.class.getName();
    /**
     * Message given to fail both for a body-less response and for a network failure, so a listener
     * cannot tell the two apart from the text alone.
     */
    public static String apiConnectError = "Can't connect to server";
    /**
     * Message passed to every success call made by deliver.
     */
    public static String apiConnectSuccess = "Success";
    /**
     * Holds the instance most recently built by getClient; null until the first getClient or
     * getApi call.
     */
    public static Retrofit retrofit = null;
    /**
     * Service proxy cached by getApi; once set it is reused by every wrapper and is not rebuilt
     * when getClient runs again.
     */
    public static APIInterface api = null;

    // An answer without a body (an error status) goes to the caller's failure path, not to success with null
    static <T> void deliver(Response<T> response, APICallBackListener<T> listener) {
        // Example: a 500 reply has no parsed body, so the listener gets fail("Can't connect to
        // server"); a 200 reply parsed into HomeObj yields success(200, "Success", obj). Retrofit
        // fills body only for 2xx answers, so the code handed to success is in the 200 range.
        if (response.body() == null) {
            listener.fail(apiConnectError);
        } else {
            listener.success(response.code(), apiConnectSuccess, response.body());
        }
    }



    /**
     * Builds a new OkHttp client and Retrofit instance on each call and stores the latter in the
     * static retrofit field before returning it; getApi calls it only while api is still null.
     */
    public static Retrofit getClient() {


        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // The OkHttp client carries the Stetho network interceptor, which exposes requests and
        // responses to Stetho's inspector.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new StethoInterceptor())
                .build();

        // Retrofit setup: Gson converter, base URL (setting shop.base_url), callbacks on the main thread
        retrofit = new Retrofit.Builder()
                .baseUrl(BuildConfig.BaseUrl)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(okClient)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();

        return retrofit;
    }

    /**
     * Sends the Facebook profile fields for the account to updateFacebookData in the same argument
     * order; the LoginUserObj result reaches the listener through deliver.
     */
    public static void updateUserDataFromFacebookAPI(String strLan, String strAPI, String loginID, String loginEmail, String registerFrom, String fbID,
                                                     String fbAccessToken, String dateOfBirth, String userCountry, String userNum, String img, final APICallBackListener<LoginUserObj> apiCallBackListener){
        Call<LoginUserObj> call = getApi().updateFacebookData(strLan, strAPI, loginID,loginEmail, registerFrom,fbID,fbAccessToken,dateOfBirth
                ,userCountry,userNum,img);
        // enqueue returns at once and the outcome arrives later on the main thread, so callers
        // must act inside the listener rather than after this method returns.
        call.enqueue(new Callback<LoginUserObj>() {

            @Override
            public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {
                // All response handling sits in deliver, so changing how empty or error replies
                // are reported there changes every wrapper at once.
                deliver(response, apiCallBackListener);
            }
            @Override
            public void onFailure(Call<LoginUserObj> call, Throwable t) {
                // getMessage may be null for some throwables, so logging is skipped then; the
                // listener is told either way.
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                // The throwable itself is not passed on; listeners only see the fixed
                // connect-error text.
                apiCallBackListener.fail(apiConnectError);
            }
        });

    }

    /**
     * Adds a product to the cart; unlike the String arguments around it, product_id is an int and
     * is forwarded unchanged to addToCart.
     */
    public static void callAddToCartAPI(String strLan, String strAPI, String loginUserID, String cartSessionID, String method, String countryCode, String sessionUID,
                                        String sessionID, int product_id, String qty,final APICallBackListener<AddToCartData> apiCallBackListener){
        Call<AddToCartData> call = getApi().addToCart(strLan, strAPI, loginUserID,cartSessionID,method,countryCode,sessionUID,sessionID,
               product_id,qty);
        call.enqueue(new Callback<AddToCartData>() {

            @Override
            public void onResponse(Call<AddToCartData> call, Response<AddToCartData> response) {
                deliver(response, apiCallBackListener);


            }
            @Override
            public void onFailure(Call<AddToCartData> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                apiCallBackListener.fail(apiConnectError);

            }
        });

    }


    /**
     * Fetches the cart item count through cartItemCountFunction; the first id argument is named
     * product_id here and is forwarded in that position.
     */
    public static void callCartCountAPI(String strLan, String strAPI, String product_id, String cartSessionID, String method, String countryCode
            , final APICallBackListener<CartCountObj> callBack){
        Call<CartCountObj> call = getApi().cartItemCountFunction(strLan, strAPI, product_id,cartSessionID,method,countryCode);
        call.enqueue(new Callback<CartCountObj>() {
            @Override
            public void onResponse(Call<CartCountObj> call, Response<CartCountObj> response) {
                deliver(response, callBack);
            }

            @Override
            public void onFailure(Call<CartCountObj> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                // Cancelling a call that has already failed only marks it canceled; it does not
                // stop the fail notification on the next line.
                call.cancel();
                callBack.fail(apiConnectError);
            }
        });

    }



    /**
     * Requests recommended items for the cart session via cartRecommendList and forwards the
     * CartRecommendedList through deliver.
     */
    public static void callCartRecommendedListAPI(String strLan, String strAPI, String loginUserID, String cartSessionID, String countryCode, String sessionUID,
                                                  final APICallBackListener<CartRecommendedList> callBack){
        Call<CartRecommendedList> call = getApi().cartRecommendList(strLan, strAPI, loginUserID,cartSessionID,countryCode,sessionUID);
        call.enqueue(new Callback<CartRecommendedList>() {
            @Override
            public void onResponse(Call<CartRecommendedList> call, Response<CartRecommendedList> response) {
                deliver(response, callBack);
            }

            @Override
            public void onFailure(Call<CartRecommendedList> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                callBack.fail(apiConnectError);
            }
        });

    }



    /**
     * Queries cart status through checkCartStatusInfo and reports a SetCartStatus once the reply
     * has a body.
     */
    public static void callCartStatusInfoAPI( String lan, String api, String loginUserID, String cartSessionID, String method,String countryCode,
                                              String sessionUID, String sessionID, final APICallBackListener<SetCartStatus> apiCallBackListener){
        Call<SetCartStatus> call = getApi().checkCartStatusInfo(lan, api, loginUserID, cartSessionID, "1",countryCode, sessionUID, sessionID);
        call.enqueue(new Callback<SetCartStatus>() {
            @Override
            public void onResponse(Call<SetCartStatus> call, Response<SetCartStatus> response) {
                deliver(response, apiCallBackListener);
            }

            @Override
            public void onFailure(Call<SetCartStatus> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                apiCallBackListener.fail(apiConnectError);
            }
        });

    }



    /**
     * Submits the cart session through cartSubmitOrder; callCheckCartAPI and
     * callGetPaymentMethodList report the same CartSubmitInfo type from different endpoints.
     */
    public static void callCartSubmitOrderAPI(String lan, String api, String accountid, String cartSessionID, String method,String countryCode,
                                              String sessionUID, String sessionID, final APICallBackListener<CartSubmitInfo> apiCallBackListener){
        Call<CartSubmitInfo> call = getApi().cartSubmitOrder(lan, api, accountid, cartSessionID, method,countryCode, sessionUID, sessionID);
        call.enqueue(new Callback<CartSubmitInfo>() {
            @Override
            public void onResponse(Call<CartSubmitInfo> call, Response<CartSubmitInfo> response) {
                deliver(response, apiCallBackListener);
            }

            @Override
            public void onFailure(Call<CartSubmitInfo> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                apiCallBackListener.fail(apiConnectError);
            }
        });

    }


    /**
     * Loads the category list using only language, api, sessionUID and sessionID.
     */
    public static void callCategoryListAPI(String lan, String api, String sessionUID, String sessionID,final APICallBackListener<CategoryDataObj> callBack){
        Call<CategoryDataObj> call = getApi().categoryList(lan, api, sessionUID,sessionID);
        call.enqueue(new Callback<CategoryDataObj>() {
           @Override
            public void onResponse(Call<CategoryDataObj> call, Response<CategoryDataObj> response) {
                deliver(response, callBack);
            }

            @Override
            public void onFailure(Call<CategoryDataObj> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                call.cancel();
                callBack.fail(apiConnectError);
            }
        });

    }

    /**
     * Takes the same arguments as callCartSubmitOrderAPI minus sessionID and sends them to
     * cartSubmitOrder_cartFg instead.
     */
    public static void callCheckCartAPI(String lan, String api, String accountid, String cartSessionID, String method, String countryCode,
                                    String sessionUID, final APICallBackListener<CartSubmitInfo> apiCallBackListener){
        Call<CartSubmitInfo> call = getApi().cartSubmitOrder_cartFg(lan, api, accountid, cartSessionID, method,countryCode, sessionUID);
        call.enqueue(new Callback<CartSubmitInfo>() {
            @Override
            public void onResponse(Call<CartSubmitInfo> call, Response<CartSubmitInfo> response) {
                deliver(response, apiCallBackListener);
            }

            @Override
            public void onFailure(Call<CartSubmitInfo> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                apiCallBackListener.fail(apiConnectError);
            }
        });

    }

    /**
     * Sends the api and app version strings to checkVersionUpdate; the VersionCheckObj reaches the
     * listener only when the reply has a body.
     */
    public static void callCheckVersionUpdateAPI(String lan, String api, String apiVersion, String appVersion, String method, String countryCode,
                                                 String sessionUID, final APICallBackListener<VersionCheckObj> apiCallBackListener){
        Call<VersionCheckObj> call = getApi().checkVersionUpdate(lan, api, apiVersion, appVersion, method,countryCode, sessionUID);
        call.enqueue(new Callback<VersionCheckObj>() {
            @Override
            public void onResponse(Call<VersionCheckObj> call, Response<VersionCheckObj> response) {
                deliver(response, apiCallBackListener);
            }

            @Override
            public void onFailure(Call<VersionCheckObj> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                call.cancel();
                apiCallBackListener.fail(apiConnectError);
            }
        });

    }


    /**
     * Calls alertApi with the account and cart session and reports the AlertRetrunObj.
     */
    public static void callConfirmOrderAlertAPI(String lan, String api, final String accountid, String cartSessionID, String method, String countryCode, final APICallBackListener<AlertRetrunObj> apiCallBackListener){
        Call<AlertRetrunObj> call = getApi().alertApi(lan, api, accountid, cartSessionID, method,countryCode);
        call.enqueue(new Callback<AlertRetrunObj>() {
            @Override
            public void onResponse(Call<AlertRetrunObj> call, Response<AlertRetrunObj> response) {
                deliver(response, apiCallBackListener);
            }

            @Override
            public void onFailure(Call<AlertRetrunObj> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                apiCallBackListener.fail(apiConnectError);
            }
        });

    }


    /**
     * Passes the three category ids main_cat_id, second_cat_id and third_cat_id to
     * subcategoryBrandListThird.
     */
    public static void callFilterMenuBrandList(String lan, String api, String main_cat_id, String second_cat_id, String third_cat_id, String method,
                                               String countryCode, String sessionUID, final APICallBackListener<CategoryInfo> callBack){
        Call<CategoryInfo> call = getApi().subcategoryBrandListThird(lan, api, main_cat_id, second_cat_id, third_cat_id, method,countryCode,sessionUID);
        call.enqueue(new Callback<CategoryInfo>() {
            @Override
            public void onResponse(Call<CategoryInfo> call, Response<CategoryInfo> response) {
                deliver(response, callBack);
            }

            @Override
            public void onFailure(Call<CategoryInfo> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                callBack.fail(apiConnectError);
            }
        });

    }

    /**
     * Shares the CategoryInfo result type with callFilterMenuBrandList but takes a single
     * category_code and goes to callThirdCateList.
     */
    public static void callFilterMenuCategoryList(String lan, String api, String category_code,String method,
                                               String countryCode, String sessionUID, String sessionID,final APICallBackListener<CategoryInfo> callBack){
        Call<CategoryInfo> call = getApi().callThirdCateList(lan, api, category_code, method,countryCode,sessionUID,sessionID);
        call.enqueue(new Callback<CategoryInfo>() {
            @Override
            public void onResponse(Call<CategoryInfo> call, Response<CategoryInfo> response) {
                deliver(response, callBack);
            }

            @Override
            public void onFailure(Call<CategoryInfo> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                callBack.fail(apiConnectError);
            }
        });

    }

    /**
     * Forwards the filter values in the given order to subcategoryProductListCommon; limit_from
     * and page are ints while the price bounds stay strings, so no numeric parsing happens here.
     */
    public static void callFilterProductListAPI(String lan, String api, String maincat, String cid, String cname, String priceLimit, int limit_from, String con, String method,
                                                String countryCode, int page, String low_price, String high_price,final APICallBackListener<CategoryDataObj> callBack ){
        Call<CategoryDataObj> call = getApi().subcategoryProductListCommon(lan, api, maincat, cid, cname, priceLimit,limit_from,con,method,countryCode,
                page,low_price,high_price);
        call.enqueue(new Callback<CategoryDataObj>() {
            @Override
            public void onResponse(Call<CategoryDataObj> call, Response<CategoryDataObj> response) {
                deliver(response, callBack);
            }

            @Override
            public void onFailure(Call<CategoryDataObj> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                call.cancel();
                callBack.fail(apiConnectError);
            }
        });

    }


    /**
     * Fetches a SpreeDeal for strCategoryID via flashsalespreeDeal.
     */
    public static void callFlashSaleSpreeDealAPI(String lan, String api, String strCategoryID, String method, String countryCode, String sessionUID,
                                                 final APICallBackListener<SpreeDeal> apiCallBackListener){
        Call<SpreeDeal> call = getApi().flashsalespreeDeal(lan, api, strCategoryID, method, countryCode, sessionUID);
        call.enqueue(new Callback<SpreeDeal>() {
            @Override
            public void onResponse(Call<SpreeDeal> call, Response<SpreeDeal> response) {
                deliver(response, apiCallBackListener);
            }
            @Override
            public void onFailure(Call<SpreeDeal> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                call.cancel();
                apiCallBackListener.fail(apiConnectError);
            }
        });

    }




    /**
     * Loads the cart contents via cartDataList for the user and cart session.
     */
    public static void callGetCartDataAPI(String strLan, String strAPI, String loginUserId, String cartSessionID, String method, String countryCode,
                                          final APICallBackListener<CartDataListObj> apiCallBackListener){
        Call<CartDataListObj> call = getApi().cartDataList(strLan, strAPI, loginUserId, cartSessionID, method,countryCode);
        call.enqueue(new Callback<CartDataListObj>() {

            @Override
            public void onResponse(Call<CartDataListObj> call, Response<CartDataListObj> response) {
                deliver(response, apiCallBackListener);
            }
            @Override
            public void onFailure(Call<CartDataListObj> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                apiCallBackListener.fail(apiConnectError);
            }
        });

    }

    /**
     * Calls checkoutCounter with account, type id and type, and reports the result as
     * CartSubmitInfo.
     */
    public static void callGetPaymentMethodList(String strLan, String strAPI, String account_id, String type_id, String type, String countryCode, String sessionUID,
                                          final APICallBackListener<CartSubmitInfo> apiCallBackListener){
        Call<CartSubmitInfo> call = getApi().checkoutCounter(strLan, strAPI, account_id, type_id, type,countryCode,sessionUID);
        call.enqueue(new Callback<CartSubmitInfo>() {
            @Override
            public void onResponse(Call<CartSubmitInfo> call, Response<CartSubmitInfo> response) {
                deliver(response, apiCallBackListener);
            }

            @Override
            public void onFailure(Call<CartSubmitInfo> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                apiCallBackListener.fail(apiConnectError);
            }
        });

    }
    /**
     * Requests the home page data via homeListFunc, passing token where other wrappers pass
     * session ids.
     */
    public static void callHomePageIndexAPI(String strLan, String strAPI, String loginUserId, String token, String method, String countryCode,
                                            final APICallBackListener<HomeObj> callBack){

        // If no earlier request has run, getApi builds the client here on this first call.
        Call<HomeObj> call =  getApi().homeListFunc(strLan,strAPI,loginUserId,token,method,countryCode);
        call.enqueue(new Callback<HomeObj>() {
            @Override
            public void onResponse(Call<HomeObj> call, Response<HomeObj> response) {
                deliver(response, callBack);
            }

            @Override
            public void onFailure(Call<HomeObj> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                call.cancel();
                callBack.fail(apiConnectError);
            }
        });
    }

    /**
     * Sends payment details to orderNewFunction; amount goes as the string the caller supplies,
     * and the OrderDoneInfo comes back through deliver.
     */
    public static void callPayAPI(String strLan, String strAPI, String payMethod, String cartId, String bankId, String tranID, String appvCode, String amount,
                                  String username, String payName, final APICallBackListener<OrderDoneInfo> apiCallBackListener){
        Call<OrderDoneInfo> call = getApi().orderNewFunction(strLan, strAPI, payMethod, cartId, bankId, tranID, appvCode, amount, username,payName);
        call.enqueue(new Callback<OrderDoneInfo>() {

            @Override
            public void onResponse(Call<OrderDoneInfo> call, Response<OrderDoneInfo> response) {
                deliver(response, apiCallBackListener);
            }
            @Override
            public void onFailure(Call<OrderDoneInfo> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                // A payment call that fails in transport reaches the listener with the same
                // generic text as any other failure.
                apiCallBackListener.fail(apiConnectError);
            }
        });

    }


    /**
     * Fetches product details through productDetailFunc; product_id and login_inid are forwarded
     * as given.
     */
    public static void callProductDetailAPI(String strLan, String strAPI, final String product_id, String login_inid, String method,
                                            String countryCode, String sessionUID, String sessionID, final APICallBackListener<DetailObj> apiCallBackListener){
        Call<DetailObj> call = getApi().productDetailFunc(strLan, strAPI, product_id, login_inid, method,countryCode,sessionUID,sessionID);
        call.enqueue(new Callback<DetailObj>() {
            @Override
            public void onResponse(Call<DetailObj> call, Response<DetailObj> response) {
                deliver(response, apiCallBackListener);
            }

            @Override
            public void onFailure(Call<DetailObj> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                apiCallBackListener.fail(apiConnectError);
            }
        });

    }

    /**
     * Pages through deals for cate_id; currentPage is a String here, unlike the int page of the
     * search and filter wrappers.
     */
    public static void callProductListAPIByCategoryID(String strLan, String strAPI, String currentPage, String cate_id, String method, String countryCode,
                                                      String sessionUID, final APICallBackListener<DealListObj> callBack){

        Call<DealListObj> call = getApi().categoryDeal(strLan, strAPI, currentPage, cate_id, method,countryCode,sessionUID);
        call.enqueue(new Callback<DealListObj>() {
            @Override
            public void onResponse(Call<DealListObj> call, Response<DealListObj> response) {
                deliver(response, callBack);
            }

            @Override
            public void onFailure(Call<DealListObj> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                call.cancel();
                callBack.fail(apiConnectError);
            }
        });

    }



    /**
     * Searches products via subcategoryProductListSearch; search_cat_id and strPage are ints, and
     * the result shares CategoryDataObj with the category and filter lists.
     */
    public static void callSearchProductAPI(String strLan, String strAPI, String main_cat_id, String second_cat_id, String third_cat_id, String search, String method,
                                            int search_cat_id, String countryCode, int strPage, String sessionUID,
                                            final APICallBackListener<CategoryDataObj> apiCallBackListener){
        Call<CategoryDataObj> call = getApi().subcategoryProductListSearch(strLan, strAPI, main_cat_id, second_cat_id, third_cat_id, search, method, search_cat_id,
                countryCode, strPage, sessionUID);
        call.enqueue(new Callback<CategoryDataObj>() {
            @Override
            public void onResponse(Call<CategoryDataObj> call, Response<CategoryDataObj> response) {
                deliver(response, apiCallBackListener);
            }

            @Override
            public void onFailure(Call<CategoryDataObj> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                call.cancel();
                apiCallBackListener.fail(apiConnectError);
            }
        });

    }



    /**
     * Calls callSpinWheel, sending both strLan and a separate language argument.
     */
    public static void callSpinWheelAPI(String strLan, String strAPI,  String method, String language, String account_id, String countryCode, String sessionUID,
                                        final APICallBackListener<SpinWheelObj> apiCallBackListener){
        Call<SpinWheelObj> call = getApi().callSpinWheel(strLan, strAPI, method, language, account_id,countryCode,sessionUID);
        call.enqueue(new Callback<SpinWheelObj>() {
            @Override
            public void onResponse(Call<SpinWheelObj> call, Response<SpinWheelObj> response) {
                deliver(response, apiCallBackListener);
            }
            @Override
            public void onFailure(Call<SpinWheelObj> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                call.cancel();
                apiCallBackListener.fail(apiConnectError);
            }
        });

    }


    /**
     * Loads the address list for strAccountID via addressListFunc; strSessionID is forwarded in
     * the last position.
     */
    public static void callUserAddressListAPI(String strLan, final String strAPI, final String strAccountID, String method, String countryCode, String strSessionID,
                                              final APICallBackListener<AddressListMainObj> apiCallBackListener){
        Call<AddressListMainObj> call = getApi().addressListFunc(strLan, strAPI, strAccountID, method,countryCode,strSessionID);
        call.enqueue(new Callback<AddressListMainObj>() {
            @Override
            public void onResponse(Call<AddressListMainObj> call, Response<AddressListMainObj> response) {
                deliver(response, apiCallBackListener);
            }

            @Override
            public void onFailure(Call<AddressListMainObj> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                apiCallBackListener.fail(apiConnectError);
            }
        });

    }

    /**
     * Calls centerCount for strAccountID and reports the UserObj.
     */
    public static void callUserCenterAPI(String strLan, String strAPI, final String strAccountID, String method,String countryCode,
                                         String sessionUID, final APICallBackListener<UserObj> callBack){
        Call<UserObj> call = getApi().centerCount(strLan, strAPI, strAccountID,method,countryCode,sessionUID);
        call.enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                deliver(response, callBack);
            }

            @Override
            public void onFailure(Call<UserObj> call, Throwable t) {
                if(t.getMessage()!=null){
                    Log.d(TAG,t.getMessage());
                }
                call.cancel();
                callBack.fail(apiConnectError);
            }
        });

    }

    /**
     * Creates the shared proxy lazily: on the first call getClient builds and stores retrofit,
     * then create builds the APIInterface implementation; later calls return the cached api
     * without touching retrofit.
     */
    public static APIInterface getApi() {
        if(api == null) {
            getClient();
            // retrofit must be set by getClient on the line above before create is called; with
            // the two lines swapped, the first use would dereference a null field.
            api = retrofit.create(APIInterface.class);
        }
        return api;
    }
}

/*
 * Gathers the strings shared by the networking and UI code: base URLs, relative endpoint paths,
 * request and storage key names, prompt texts shown to the user and two validation patterns. There
 * is no state and no logic, and every member is a public static final String set from a literal.
 * That makes each one a compile-time constant that the compiler copies into the classes that read
 * it, so changing a value here only takes effect after those callers are recompiled too.
 */
package com.example.lemo.localshoping.net;

public class Constant {

    /**
     * A complete address with scheme, host, port and path, unlike the relative paths further down,
     * so it needs no base URL in front of it.
     */
    public final static String URL = "http://203.0.113.10:8090/market/order/orderlist";
    /**
     * 请求服务器 基地址
     */
    public static final String VEHICLE_BASE_URL = "https://api.shop-backend.example/";

    /**
     * 物业 基地址
     */
    public static final String WU_YE_BASE_URL = "https://police.shop-backend.example/";
    /**智能家居基地址**/
    public static final String SMART_HOME_URL = "https://smarthome.home-backend.example/";

    /**
     * Relative path with no leading slash, while the base URLs above end in "/". Plain
     * concatenation therefore gives exactly one separator: VEHICLE_BASE_URL + REGISTER ends in
     * "example/market/account/register".
     */
    public static final String REGISTER = "market/account/register";//注册
    //商品一级分类
    public static final String CATE_WEBDATA = "market/areashop/cateWebData";
    //商品二级分类
    public static final String APP_INDEXDATA = "market/areashop/appIndexData";
    //登录
    public static final String LOGIN = "market/account/login";


    /**
     * 用户注册的键--用户名
     * 用户登录的键--用户名
     * 发送验证码的键-- 电话号码
     */
    public static final String PHONE = "phone";

    /**
     * Parameter key sent as the literal text "psd". Changing any key string in this class changes
     * the field name on every request or lookup that uses it, and the receiving side must expect
     * the same string.
     */
    public static final String PSD = "psd";
    /**
     * 用户登录的键--请求种类
     */
    public static final String TYPE = "type";
    /**
     * 用户注册的键--验证码
     */
    public static final String SMS_CODE = "sms_code";
    /**
     * 用户注册的键--确认密码
     * 用户忘记密码的键--确认密码
     */
    public static final String CONFIRM_PSD = "confirm_psd";
    /**
     * 发送验证码的地址
     */
    public static final String SENDCODE = "market/account/sendCode";

    /**
     * 忘记名的键--电话号码
     */
    public static final String MOBILE = "mobile";
    /**
     * 忘记名的键--用户名
     */
    public static final String NAME = "name";
    /**
     * 忘记密码的地址
     */
    public static final String FORGET_PSD = "market/usercenter/forgetPasswordOne";
    /**
     * 获取验证码的字符串
     */
    public static final String GET_CODE = "获取验证码";
    /**
     * Prompt and error texts shown to the user, in Chinese. They read: enter the verification
     * code; enter a phone number; enter a valid phone number; enter a password; enter the
     * confirmation password; the two passwords differ.
     */
    public static final String INPUT_CODE = "请输入验证码";
    public static final String INPUT_PHONE = "请输入手机号";
    public static final String INPUT_PHONE2 = "请输入正确的手机号";
    public static final String INPUT_PSD = "请输入密码";
    public static final String INPUT_PSD2 = "请输入确认密码";
    public static final String INPUT_PSD3 = "两次密码不一致";
    /**
     * Matches 11 digits: a 1, then one of 3, 5, 8 or 7, then nine more digits. So a number
     * starting 15 with nine digits after it passes, and one starting 12 fails. The pattern has no
     * anchors, so String.matches needs the whole input to fit, while Matcher.find also accepts it
     * inside longer text.
     */
    public static final String TEI_REGEX = "1[3587][0-9]{9}";

    /**
     * 用户登陆后返回的用户Id
     */
    public static final String USER_ID = "user_id";

    /**
     * 修改密码的地址
     */
    public static final String UP_PASSWORD = "market/usercenter/forgetPasswordTwo";

    /**
     * 用户登录成功后判断登录的状态
     */
    public static final String IS_LOGIN = "isLogin";

    /**
     * 与shareprefance相关
     */
    public static final String LEMAO = "lemao";

    /**
     * Bare key names without separators or prefixes, unlike the fragments ID$, FROM$ and TOKEN$,
     * which are built for splicing into a query string.
     */
    public static final String USER_NAME = "user_name";

    public static final String USER_PHONE = "user_phone";

    public static final String USER_SEX = "user_sex";

    public static final String USER_MONEY = "user_money";

    public static final String HEAD_IMG = "head_img";

    public static final String SEX = "sex";

    public static final String APPID = "YOUR_WECHAT_APP_ID";

    public static final String ANDROID = "android";

    //搜索列表所需的网址
    public static final String SERVER_FRIDAY = "https://api.shop-backend.example/friday/goods/";
    //点击搜索框所请求的网址
    public static final String SERVER_FRIDAY_sousuo = "https://api.shop-backend.example/friday/search/";
    //点击轮播图所请求的网址
    public static final String SERVER_FRIDAY_ba = "https://api.shop-backend.example/friday/banner/";
    /**
     * 一级分类的三个键 CAT_ID  GID  PID
     *
     * 二级分类的两个键 CAT_ID  PID
     */
    public static final String CAT_ID = "cat_id";

    /**
     * Plain key "id". ID$ just above holds the same name as a ready-made query fragment instead.
     */
    public static final String ID = "id";

    public static final String GID = "gid";

    public static final String PID = "pid";
    /**
     * &id=
     */
    public static final String ID$ = "&id=";

    /**
     * Digits kept as strings rather than ints, so ZERO through FOUR give the texts "0" to "4"
     * wherever a String is expected.
     */
    public static final String ZERO = "0";

    public static final String ONE = "1";

    public static final String TWO = "2";
    public static final String THREE = "3";
    public static final String FOUR = "4";

    public static final String KEYWORDS = "keywords";

    public static final String TT = "tt";

    /**
     * These paths end in ".html", unlike most market paths above. The suffix is part of the path
     * and has to stay when the path is joined to a base.
     */
    public static final String PERSON_LIST = "api/lawyer/getPersonLists.html";
    public static final String DETAIL = "api/lawyer/getDetail.html";
    public static final String VIDEO_LIST = "api/lawyer/getVideoLists.html";
    public static final String ARTICLE_LIST = "api/lawyer/getArticlelists.html";
    public static final String ARTICLE_ID = "article_id";

    //获取商品组数量接口
    public static final String ATTR_PRICE = "market/areashop/sumAttrvaluePrice.html";

    //社区部分
    public static final String BROADCAST_INFO = "api/broadcast/getdetail.html";

    //获取广播列表数据接口
    public static final String BROAD_CAST = "api/broadcast/getLists.html";
    //获取轮播数据
    public static final String INDEX = "api/index/index.html";
    public static final String GET_SPEC_PRICE = "api/goods/getSpecPrice.html";

    public static final String GET_COMMUNITY = "market/areashop/getCommunity";

    /**
     * 商品加入购物车
     */
    public static final String ADD_CART = "market/shopcarts/addcart";
    /**
     * 购物车列表
     */
    public static final String GET_CARTLIST = "market/shopcarts/getcartlist";
    public static final String DEL_ADDRESS = "market/address/delUserAddress";
    /**
     * 修改购物车
     */
    public static final String UPDATECART = "market/shopcarts/updateCart";

    public static final String ADD_DEL = "add_del";
    /**
     * 首页热门推荐
     */
    public static final String SHOP_RECOMMENDED = "market/shopcarts/shopRecommended";
    //添加地址
    public static final String ADD_ADDRESS = "market/address/addUserAddress";
    //选择城市
    public static final String CHOOSECITY = "market/address/chooseCity";
    /**
     * cart_id here and cart_ids in CART_IDS are two separate parameter names. Using one in place
     * of the other sends a different field.
     */
    public static final String CART_ID = "cart_id";
    /**
     * 购物车
     */
    public static final String DEL_SHOPCART = "market/shopcarts/delShopCart";

    public static final String CART_IDS = "cart_ids";

    public static final String CITY_NAME = "city_name";
    //确定订单/去结算
    public static final String CONFIRM_ORDER = "market/shopcart/confirmOrder";
    //获取地址列表
    public static final String ADDRESS_LIST = "market/address/userAddressList";
    //获取默认地址
    public static final String DEFAULT_ADDRESS = "market/address/defaultUserAddress";

    public static final String BUY_NUMBER = "buy_number";
    public static final String ADD_READ = "api/lawyer/addRead.html";
    public static final String ADD_HITS = "api/lawyer/addHits.html";


    //物业部分

    public static final String YW_COMMITTEE = "property/committee/index.html";//物业 业委会
    /**
     * The capital C in "Committee" differs from the lowercase "committee" in YW_COMMITTEE. URL
     * paths are generally case-sensitive, so each spelling must be kept as written.
     */
    public static final String YW_PEOPLE = "property/Committee/corridorPeople";//物业消防
    public static final String FGS_REALTY = "property/realty/index.html";//丰管社，房屋交易联系人
    public static final String ADD_MAPPING = "market/property/addUcpMapping";//物业绑定
    public static final String GET_PROPERTY = "market/property/getProperty";//获取绑定的物业
    public static final String GET_NAME = "market/property/getInsertName";//获取绑定的像
    public static final String GETUCP = "market/property/getUcpMapping";//查看有没有绑定物业

    public static final String BA_VIDEOLIST = "property/police/lists.html";//爸爸视频

    public static final String GET_PEOPLEINFO = "property/Committee/getcorridorPeopleInfo";//物业消防详情

    //绿色直通车/求助电话
    public static final String XF_FIRE = "property/fire/lists.html";

    public static final String XF_VIDEOLIST = "property/fire/videoLists.html";//消防警示
    public static final String POLICE_INFO = "api/police/getPoliceInfo.html";//警务通
    public static final String ADD_MASSAGE = "api/police/addAlarm.html";//警务通

    public static final String SUGGESTION = "property/suggestion/up.html";//我要吐槽
    public static final String CONTENT = "content";
    public static final String FILE = "file";

    //首页图片点击跳转
    public static final String SHOW_HTML = "property/show/detail.html?";
    public static final String SUBMIT_MASSAGE ="/api/person/save.html";
    public static final String TOKEN = "token";

    public static final String ADDRESS_ID = "address_id";

    //支付
    public static final String CREATE_ORDER = "api/order/createOrder.html";
    public static final String PAY = "pay/order/pay.html";
    public static final String ORDER_CODE = "order_code";
    public static final String PAY_TYPE= "pay_type";

    public static final String ORDER_TYPE = "order_type";
    public static final String ORDER_WHERE = "order_where";
    public static final String ORDER_REMARK = "order_remark";
    public static final String REMARKS = "remarks";
    /**
     * The field name does not match its value; the key actually sent is "is_convert".
     */
    public static final String Cover = "is_convert";


    //门禁

    public static final String ADDLOG = "api/door/addLog.html";

    /**
     * FROM is the bare key. FROM$ and TOKEN$, like ID$, carry a leading "&" and a trailing "=", so
     * they only work after an existing query parameter and need their value appended right after
     * them: SHOW_HTML + "a=1" + TOKEN$ + value gives "...detail.html?a=1&token=" followed by the
     * value.
     */
    public static final String FROM = "from";
    public static final String FROM$ = "&from=";
    public static final String TOKEN$ = "&token=";

    public static final String COM_NAME = "com_name";

    //绑定门禁列表
    public static final String DEVICE_LIST = "mobileapp/devicelist";
    /**
     * Two anchored alternatives: exactly 15 digits, or 17 digits followed by a digit or an X in
     * either case, making 18 characters. A 16-digit string matches neither, and an X anywhere but
     * the last of 18 places fails.
     */
    public static final String SHENFEN_ID = "^\\d{15}$|^\\d{17}[0-9Xx]$";
    public static final String CARD_ID = "card_id";
    //确认订单的部分

    public static final String GET_ISCHECK = "market/property/getIsCheck";

    /**
     * Holds a whole key=value pair as one string, whereas SIGN1 is only the key "sign"; the two
     * are not interchangeable.
     */
    public static final String SIGN = "Sign=WXPay";
    public static final String SIGN1 = "sign";

    public static final String CONFIRM = "api/goods/confirm";

    public static final String ENGINE_NO = "engine_no";//发动机号
    public static final String FRAME_NO = "frame_no";//车架号

    public static final String CART_NO = "cart_no";//车牌

    public static final String COM_ID = "com_id";

    public static final String TELLNUM = "tellnum";

    public static final String GET_OPEN_TAG = "api/door/getLogs.html";

    public static final String PATH_DETAILS = "path_details";
    public static final String FLOOR_CODE = "floor_code";
    public static final String UNIT_NUMBER = "unit_number";
    public static final String UNIT_CODE = "unit_code";

    public static final String STORIED_NUMBER = "storied_number";
    public static final String DOOR_NUMBER = "door_number";

    /**
     * "comid" and COM_ID's "com_id" differ only by the underscore and are two distinct keys.
     */
    public static final String COMID = "comid";

    //门禁绑定
    public static final String DEVICE_MAC = "devicemac";

    public static final String WIFI_MAC = "wifimac";
    public static final String DEVICEID = "deviceid";

    public static final String USER_DEVICE_GROUP = "mobileapp/userdevicegroup";

    public static final String USER_SMTID = "user_smtid";//门禁平台注册id
    public static final String USER_BALANCE = "user_balance";//用户余额
    public static final String USER_ADDRESS = "user_address";//用户跟详细地址

    //获取门禁设备id
    public static final String GET_SMTDATA="market/property/getSmtData";

    //获取轮播广告数据连接
    public static final String GET_PROPERTY_INDEXADS = "property/ads/getPropertyIndexAds.html";


    public static final String ALIAS_NAME="aliasname";

    public static final String PRODUCT_ID = "product_id";

    public static final String ORDER_SHOW_TYPE = "order_show_type";

    public static final String INEN_ADDRESS = "inetaddress";

    public static final String WIFI_NAME = "wifiname";

    //用户定位
    public static final String latitude = "user_latitude";
    /**
     * Field names are lowercase, but both values carry a "user_" prefix; reading a value back
     * needs the same prefixed string.
     */
    public static final String longitude = "user_longitude";
}

/*
 * Route path strings that link screens and providers to destinations. Each value starts with "/"
 * and names its group in the first segment, such as "/order/pay" in group order. The block
 * comments only roughly match those groups. USER_MESSAGE sits among the school entries but belongs
 * to group user. PROVIDER_ORDER sits before the home block but belongs to group order. Values must
 * stay unique, because two constants with the same string would lead to the same destination.
 */
package edu.ralriria.android.constant;

/**
 * Module Path
 *
 */
public interface RouterConst {

    /**
     * Provider entries use the path "/<group>/provider", matching PROVIDER_PUBLIC,
     * PROVIDER_SCHOOL, PROVIDER_ORDER and PROVIDER_USER.
     */
    String PROVIDER_LAUNCH = "/launch/provider";

    /* 应用启动和设置模块 */
    String LAUNCH_MAIN = "/launch/main";
    String LAUNCH_LAUNCH = "/launch/launch";
    String LAUNCH_UPDATE = "/launch/update";

    String PROVIDER_PUBLIC = "/public/provider";

    /* 公共模块 */
    String PUBLIC_LOGIN = "/public/login";
    String PUBLIC_REGISTER = "/public/register";
    String PUBLIC_PHONE_VERIFY = "/public/phone_verify";
    String PUBLIC_REBIND = "/public/rebind";
    String PUBLIC_BIND = "/public/bind";
    String PUBLIC_PHONE_INPUT = "/public/phone_input";
    String PUBLIC_CODE_INPUT = "/public/code_input";
    String PUBLIC_PWD_INPUT = "/public/password_input";
    String PUBLIC_PWD_MODIFY = "/public/password_modify";
    String PUBLIC_PWD_SET = "/public/password_set";
    String PUBLIC_DEMO = "/public/demo";

    String PROVIDER_SCHOOL = "/school/provider";

    /* 查院校模块 */
    String SCHOOL_MAIN = "/school/main";
    String SCHOOL_AGENCY_DETAIL = "/school/agency_detail";
    String SCHOOL_AGENCY_ACHIEVE = "/school/agency_achievement";
    String SCHOOL_AGENCY_SEARCH = "/school/agency_search";
    String SCHOOL_AGENCY_TEACHER = "/school/agency_teacher";
    String SCHOOL_AGENCY_COMMENT = "/school/agency_comment";
    String SCHOOL_AGENCY_PAGE = "/school/agency_page";
    String SCHOOL_AGENCY_FAMOUS = "/school/agency_famous";
    String SCHOOL_AGENCY_COMMENT_CREATE = "/school/agency_comment_create";
    String SCHOOL_AGENCY_PIC = "/school/agency_pic";

    String SCHOOL_UNIVERSITY = "/school/university";
    String SCHOOL_UNIVERSITY_CONTENT = "/school/university_content";
    String SCHOOL_UNIVERSITY_LIST = "/school/university_list";
    String SCHOOL_UNIVERSITY_NEWS = "/school/university_news";
    String SCHOOL_UNIVERSITY_SEARCH = "/school/university_search";

    /**
     * This path uses the group service, which no other constant here shares.
     */
    String SERVICE_SERIALIZE = "/service/serialize";

    String USER_MESSAGE = "/user/message";

    String PROVIDER_ORDER = "/order/provider";

    /* 头条专业找机构模块 */
    String HOME_MAIN = "/home/main";
    /**
     * HOME_ARTICLE maps to "article_list" and HOME_ARTICLE_DETAIL to "article", so the names and
     * the values do not line up one to one.
     */
    String HOME_MAJOR = "/home/major";
    String HOME_ARTICLE = "/home/article_list";
    String HOME_ARTICLE_DETAIL = "/home/article";

    /* 我的订单模块 */
    String ORDER_LIST = "/order/list";
    String ORDER_BILL_LIST = "/order/bill_list";
    String ORDER_DETAIL = "/order/detail";
    String ORDER_APPLY = "/order/apply";
    String ORDER_PAY = "/order/pay";
    String ORDER_PAY_DETAIL = "/order/pay_detail";
    String ORDER_PROGRESS = "/order/progress";
    String ORDER_COMPACT = "/order/compact";
    String ORDER_REFUND = "/order/refund";
    String ORDER_ATTENDANCE = "/order/attendance";

    /* 我的模块 */
    String USER_MAIN = "/user/main";
    String USER_INFO = "/user/info";
    String USER_COLLECTION = "/user/collection";
    String USER_FEEDBACK = "/user/feedback";
    String USER_ABOUT = "/user/about";
    String USER_SET = "/user/set";

    String PROVIDER_USER = "/user/provider";

    /* 管理模块 */
    String MANAGE_MAIN = "/manage/main";

    /* 公共功能模块 */
    String COMMON_PREVIEW = "/common/preview";
    String COMMON_WEBVIEW = "/common/web_view";
    /**
     * The video paths have three segments, "/common/video/<name>", while the group is still
     * common.
     */
    String COMMON_VIDEO_PLAY = "/common/video/play";
    String COMMON_VIDEO_LOCAL = "/common/video/local";
    String COMMON_VIDEO_CROP = "/common/video/crop";
}

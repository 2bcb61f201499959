/*
 * Declares the integer request numbers that name each server interface the app can call, as one
 * public static final int per call with no methods. Business calls use six-digit numbers grouped
 * by prefix: 660xxx and 661xxx for account and user calls, 663xxx to 665xxx for projects, 667xxx
 * for recharge and withdrawal, and 67xxxx and 68xxxx for the calls whose names end in TWO and
 * THREE. Quotation and trading calls use four- and five-digit numbers. All values here are
 * distinct; keep them so when adding one, as a Java switch cannot list two equal constants as
 * cases.
 */
package com.ixterix.hxzt.constants;

public class ReqNum {
	/**
	 * The 660xxx numbers cover shared content such as share links, advert images and expert lists,
	 * while UPDATE_FILE sits apart at 672000.
	 */
	public final static int SHARE_URL_QUERY_TWO = 660000;
	public final static int UPDATE_FILE = 672000;//升级文件
	public final static int ADVERTISE_IMAGE_QUERY = 660001;// 广告图片查询
	public final static int BULL_PERSON_QUERY = 660002;// 牛人查询，捷投宝
	public final static int BULL_PERSON_PROJECT_DETAIL_QUERY = 660003;// 牛人的项目信息查询，捷投宝

	/**
	 * Account calls use 661 plus a three-digit sequence that is not in declared order and skips
	 * 007, 010 and 012 to 015, so check the whole block before taking a free number.
	 */
	public final static int REGISTER = 661001;// 注册
	public final static int LOGIN_BY_CODE = 661002;// 短信验证码登陆
	public final static int LOGIN_BY_MOBILE = 661003;// 密码登陆
	public final static int FIND_PASSWORD = 661004;// 找回密码
	public final static int REAL_NAME_AUTH = 661005;// 实名认证
	public final static int ADD_BANK_CARD = 661006;//户头绑卡
	/**
	 * These two share one description; the 667xxx block further down declares RECHARGE and
	 * DEPOSITE, the same names without the suffix.
	 */
	public final static int RECHARGE_OLD = 661008;//账户出入金
	public final static int DEPOSITE_OLD = 661009;//账户出入金
	public final static int RECHARGE_DEPOSITE_JOURNAL_ACCOUNT_QUERY = 661011;//账户出入金流水帐查询
	public final static int BANK_CARD_QUERY = 661017;//绑定银行卡查询
	public final static int ADD_FOCUS = 661020;//加关注
	public final static int CANCEL_FOCUS = 661021;//取消关注
	public final static int MY_FOCUS_QUERY = 661019;//我的关注
	public final static int COMPLETE_SELF_INFO = 661023;//完善个人信息
	public final static int MODIFY_LOGIN_PSW = 661024;// 依据原始密码修改新密码
	public final static int SET_TRADE_PSW = 661025;// 设置交易密码
	public final static int SET_DEPOSITE_PSW = 661026;// 修改存管密码
	public final static int MY_MESSAGE_QUERY = 661022;//我的消息
	public final static int RAED_MESSAGE = 661028;//消息已读
	public final static int GET_MOBILE_AUTHCODE = 661027;// 绑定手机向手机发验证码
	public final static int CASH_AVAILABLE_QUERY = 661018;//提现可用额度查询
	public final static int DEL_BANK_CARD = 661016;//解除绑卡
	/**
	 * This value has five digits and lies outside the 661xxx range of the block around it, and its
	 * name is in mixed case unlike its neighbours.
	 */
	public final static int ChangePassword = 26669;
	
	/**
	 * The TWO calls run from 671001 to 671014 with no gaps; several match other calls by their
	 * last three digits, e.g. REGISTER 661001 and REGISTER_TWO 671001, or PROJECT_LIST_QUERY_TWO
	 * 671009 and PROJECT_LIST_QUERY_THREE 681009.
	 */
	public final static int REGISTER_TWO = 671001;// 注册
	public final static int COMMISSION = 671002;// 提交佣金接口
	public final static int COMMISSION_DETAIL = 671003;// 提交佣金明细接口
	public final static int INVITOR_DETAIL = 671004;// 邀请人信息
	public final static int ROLL_RETURN = 671005;// 滚动返还查询
	public final static int BULL_PERSON_QUERY_TWO = 671006;// 跟投牛人分页查询
	public final static int PROJECT_CONPON_TWO = 671007;// 根据项目查询所有可用优惠券
	public final static int FILL_INVITE_CODE_TWO = 671008;// 绑定用户邀请人
	public final static int PROJECT_LIST_QUERY_TWO = 671009;// 项目列表查询
	public final static int VOUCHER_QUERY_TWO = 671010;// 代金券分页查询
	public final static int BUY_PROJECT_TWO = 671011;// 提交跟投申请
	public final static int BENIFIT_RATE_QUERY_TWO = 671012;// 项目投资获利率查询
	public final static int COMMISSION_TO_AVAILABLE_TWO = 671013;
	public final static int MARGIN_RATIO_QUERY_TWO = 671014;// 保证金比例查询

	/**
	 * Project and trading calls: 663xxx for applying to follow, 664xxx for project detail, orders
	 * and queries. POSITION_OPEN_THREE and PROJECT_LIST_QUERY_THREE carry 68xxxx values although
	 * they are declared among them.
	 */
	public final static int ADDITIONAL_MARGIN = 664005; //追加保证金
	public final static int BUY_PROJECT = 663001;       //申请跟投
	public final static int GET_ANGLE_HELP_RATE = 663002; //获取补仓
	public final static int PROJECT_DETAIL_QUERY = 664001;//项目详情查询
	public final static int PROJECT_INVEST_QUERY = 664002; //项目交易信息查询
	public final static int PROJECT_TRADE_LIST_QUERY = 664003; //项目成交列表查询
	public final static int CREATE_NEW_PROJECT = 664004;    //新建项目
	public final static int GET_PROJECT_NAME = 664006;      //获取项目名称
	public final static int COMMISSION_ORDER = 664013;     //委托成交
	public final static int COMMISSION_WITHDRAW = 664014;  //委托撤单
	public final static int BUY_SELL_QTY_QUERY = 664012;  //买卖限额查询
	public final static int COMMISSION_QUERY = 664015;  //委托查询	
	public final static int TRANSACTION_FLOWING_QUERY = 664017; //交易流水查询
	public final static int CAPITAL_QUERY = 664010;      //资金查询
	public final static int POSITION_OPEN_THREE = 682001;    //持仓查询
	public final static int TRADING_QUERY = 664016;        //交易额度查询
	public final static int CARRY_PROJECT = 664018;        //带单
	public final static int PROJECT_LIST_QUERY = 665001; //项目列表查询
	public final static int PROJECT_LIST_QUERY_THREE = 681009; //项目列表查询

	/**
	 * 665xxx holds project reference lookups, with 665009 left unused.
	 */
	public final static int PROJECT_TYPE_LIST_QUERY = 665002; //PROJECT_TYPE_LIST_QUERY
	public final static int PROJECT_LIMIT_LIST_QUERY = 665003; //项目杠杆率查询
	public final static int MARGIN_RATIO_QUERY = 665004; //保证金比例查询
	public final static int CLOSE_POSITON_QUERY = 665005; //客户穿仓价查询
	public final static int ANGEL_HELP_LIST_QUERY = 665006;
	public final static int MSecurityTableQuery = 665007;
	public final static int UPDATE_SECU = 665008;
	public final static int RECHARGE_DEPOSITE_HINT = 665010;  //存管账户黄字提示
	
	public final static int EXIT = 666001;              //退出登录

	/**
	 * Recharge and withdrawal numbers; 667006 is skipped, and 667008 and 667010 are declared
	 * further down among the THREE calls.
	 */
	public final static int RECHARGE = 667001;
	public final static int RECHARGE_CONFIRM = 667002;
	public final static int DEPOSITE = 667003;
	public final static int MAYUN_RECHARGE = 667004;
	public final static int RECHARGE_EBANK = 667005;
	public final static int QQ_RECHARGE = 667007;

	/**
	 * Five digits, in the 41xxx securities range that the trading numbers at the end of the file
	 * use.
	 */
	public final static int MProductCellOpenClosePosiSecurityQuery = 41012; //计算用户最多可开仓手数
	
	/**
	 * THREE calls span 680xxx to 688xxx, grouped by the third digit rather than by declared order.
	 * RECHARGE_BY_WECHAT_THREE and NEW_REAL_NAME_AUTH take 667xxx values and POSITION_QUERY a
	 * 664xxx value though declared here.
	 */
	public final static int COMPLETE_SELF_INFO_THREE = 681023;//完善个人信息文件上传
	public final static int ACTIVITE_VOUCHER_THREE = 681015;//分页动态活动代金券查询
	public final static int AUTO_INVEST_MONEY = 681001;//跟投金额查询
	public final static int AUTO_INVEST_QUERY = 681002;//是否跟投查询
	public final static int AUTO_INVEST_SWITCH_SETTING = 681003;//自动跟投开关设置
	public final static int AUTO_INVEST_TYPE = 681004;//跟投方式查询
	public final static int IMMEDIATE_EFFECT_OPEN_QUERY = 684001;
	public final static int IMMEDIATE_EFFECT_OPEN_TIME_QUERY = 684002;
	public final static int PROJECT_DETAIL_QUERY_THREE = 684003;//项目投资信息查询(购前)
	public final static int APPLY_FUND_THREE = 684004;
	public final static int BULL_PERSON_QUERY_THREE = 681006;//牛人分页列表查询
	public final static int BULL_PERSON_EXPRESSION_QUERY  = 683002;//牛人表态查询
	public final static int BULL_PERSON_STATICS_QUERY = 683001;//牛人战绩统计
	public final static int BULL_PERSON_POSITION_QUERY = 682002;//牛人跟仓信息查询
	public final static int BULL_PERSON_PROJECT_QUERY_THREE  =680003;//牛人项目查询
	public final static int RECEIVE_MESSAGE_THREE = 682003;//接收消息
	public final static int POSITION_QUERY = 664011;     //牛人持仓查询
	public final static int MARGIN_MULTIPLE_QUERY_THREE = 681014;//获取投资保证金倍数列表
	public final static int CONPON_PARAMETER_QUERY_THREE = 681016;//获取最优电子券
	public final static int MY_SETTING_QUERY_THREE = 681024;//我的设置查询
	public final static int OPERATOR_DETAIL_QUERY_THREE = 681025;//经纪商详情查询
	public final static int PROJECT_DEFAULT_QUERY_THREE = 686001;//项目默认设置查询 
	public final static int RULE_QUERY_THREE = 688005;//规则查询
	public final static int MAIN_BANNER_QUERY_THREE = 688003;//主页banner查询  
	public final static int PROFIT_AVAILABLE_QUERY_THREE = 687005;//可提金额查询
	public final static int PROFIT_DEPOSIT_THREE = 687006;//二期提现
	public final static int SUBSCRIBE_FEE_QUERY_THREE = 687001;//订阅服务费金额查询
	public final static int SUBSCRIBE_FEE_CONFIRM_THREE = 687002;//确认支付订阅费用
	public final static int SUBSCRIBE_LIST_QUERY_THREE = 687004;//订阅列表查询
	public final static int MY_SUBSCRIBE_QUERY_THREE  = 687003;//我的订阅列表查询
	public final static int CONTACT_US_THREE = 688001;//联系我们
	public final static int COST_RATE_QUERY_THREE = 685001;//成本查询 
	public final static int MY_FANS_QUERY = 685006;//我的粉丝查询
	public final static int RECHARGE_BY_WECHAT_THREE = 667008;//微信充值
	public final static int NEW_REAL_NAME_AUTH = 667010;//实名完善1
	public final static int UNREAD_NUMBER_QUERY_THREE = 681026;//我的消息未读消息数量查询
	/**
	 * 688888 falls outside the low sequence the other 688xxx numbers follow.
	 */
	public final static int RECHARGE_BY_EBANK_THREE = 688888;//EBANK充值
	
    //行情模块接口号
    public final static int MPrimaryQuotationSubscription = 9410; //铭创主行情订阅
    /**
     * Each unsubscribe number is its subscribe number plus one: 9410 and 9411, 9418 and 9419, 9414
     * and 9415, 9416 and 9417.
     */
    public final static int MPrimaryQuotationUnsubscription = 9411; //铭创主行情退订
    public final static int MDepthQuotationSubscription = 9418; //铭创深度行情订阅
    public final static int MDepthQuotationUnsubscription = 9419; //铭创深度行情退订   
    public final static int MMinuteQuotationSubscription = 9414; //分时行情订阅
    public final static int MMinuteQuotationUnsubscription = 9415; //分时行情退订
    public final static int MTickQuotationSubscription = 9416; //分笔行情订阅
    public final static int MTickQuotationUnsubscription = 9417; //分笔行情退订   
    public final static int IndexQuotationQuery = 9466; //指数行情查询
    public final static int IndexQuotationDetailQuery = 9467; //指数行情详情查询   
	/**
	 * Single-security role queries take 9450 to 9454 and the daily-line ones 9461 and 9462, beside
	 * the index queries at 9466 and 9467.
	 */
	public final static int MPrimaryQuotationRoleQuery = 9451; //查询单支证券的铭创主要行情
	public final static int MBookQuotationRoleQuery = 9452; //查询单支证券的铭创子要行情
	public final static int MMinuteQuotationRoleQuery = 9453; //查询单支证券的铭创当天秒级分时行情
	public final static int MTickQuotationRoleQuery = 9454; //查询单支证券的铭创当天秒级分笔行情
	public final static int MDepthQuotationRoleQuery = 9450; //查询单支证券的铭创深度行情
	public final static int MDailyQuotationRoleQuery = 9461; //查询单支证券的铭创历史日线行情
	public final static int MDailyExtQuotationRoleQuery = 9462; //查询单支证券的铭创历史扩展日线行情
	/**
	 * Declared with the quotation numbers although its value is in the 40xxx range of the trading
	 * queries.
	 */
	public final static int MContractPropertyTemplateFQuery = 40021; //期货合约属性查询  
	//交易模块接口号
    public final static int MOrderInsertFRole = 10010; //期货委托单录入费风控模式
    public final static int MOrderForcedWithdrawFRole = 10011; //危险委托单强制撤单
    /**
     * Query numbers use 40xxx for futures and capital and 41xxx for securities; some line up on
     * their last three digits, as 40311 and 41311 for positions or 40332 and 41332 for today's
     * orders.
     */
    public final static int MProductCellPosiQuery = 40310; //期货持仓查询
    public final static int MProductCellPosiFQuery = 40311; //期货单一持仓综合查询
    public final static int MProductCellDealFTodayQuery = 40342; //期货当日成交查询
    public final static int MProductCellCapitalQuery = 40302; //期货资金查询
    public final static int MProductCellOrderFTodayQuery = 40332; //期货当日委托查询
    public final static int MOrderInsertSecurityRole = 11010; //期货委托单录入证券模式
    public final static int MOrderWithdrawSecurityRoleQuery = 11011; //证券单笔委托单撤单
    public final static int MProductCellPosiSecurityQuery = 41311; //证券持仓查询
    public final static int MProductCellDealSecurityTodayQuery = 41341; //证券当日成交查询
    public final static int MProductCellOrderSecurityTodayQuery = 41332; //证券当日委托查询   
    public final static int MProductCellSecurityAccountQuery = 40303; //证券资金查询
    public final static int MProductCellSecurityDeliveryStatementQuery = 40346; //证券客户资金交割单查询

}

package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

/**
 * Has no own fields; resultCode from BaseRet is all it carries.
 */
public class RepairInfoRet extends BaseRet {
}

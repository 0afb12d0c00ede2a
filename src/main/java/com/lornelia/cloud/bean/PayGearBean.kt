package com.lornelia.cloud.bean

/**
 * bean：价值
 * give_bean：赠送价值
 * give_grow：赠送成长值
 * be_vip：是否赠送会员
 * pay_money：支付金额
 * original_money：原价
 * corner_image：角标资源
 * is_show_desc_image：是否展示内容配图，1展示，0不展示
 * desc_image：内容配图，地址，is_show_desc_image为1时展示此
 * recharge_desc：充值档位文案
 * give_desc：赠送描述
 */
class PayGearBean (
    val bean :Int,
    val give_bean :Int,
    val give_grow :Int,
    val be_vip:Int,
    val pay_money :Int,
    val original_money :Int,
    val corner_image :String,
    val is_show_desc_image:Int,
    val desc_image : String,
    val recharge_desc : String,
    val give_desc : String
)

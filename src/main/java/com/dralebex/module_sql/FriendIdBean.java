package com.dralebex.module_sql;

import com.alibaba.fastjson.JSON;
import com.dralebex.module_sql.infos.AppUserBean;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * The friend's own user record inside FriendInfo (the same app user record as AppUserBean). It is
 * also the greenDAO converter that keeps it as one JSON text column.
 */
public class FriendIdBean extends AppUserBean implements PropertyConverter<FriendIdBean, String> {

    @Override
    public FriendIdBean convertToEntityProperty(String databaseValue) {
        return JSON.parseObject(databaseValue, FriendIdBean.class);
    }

    @Override
    public String convertToDatabaseValue(FriendIdBean entityProperty) {
        return JSON.toJSONString(entityProperty);
    }
}

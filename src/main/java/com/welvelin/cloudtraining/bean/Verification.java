package com.welvelin.cloudtraining.bean;

/*服务端返回数据
{"code": 200,"httpcode": 200,"httpmsg": "OK","msg": "操作成功！","no": 0,
 "url": "/index","verification": []}
* */
public class Verification {

    /**
     * Has no fields, so every instance prints the same text.
     */
    @Override
    public String toString() {
        return "Verification{" +
                '}';
    }
}

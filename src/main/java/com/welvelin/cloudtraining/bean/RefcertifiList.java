/*
 * Holds three string properties of a certificate entry, each carrying the JsonKey annotation, with
 * plain getters and setters that store values unchanged. The class is Serializable. toString
 * prints all three values in single quotes, so an unset field shows as 'null'.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

public class RefcertifiList implements Serializable {

    @JsonKey
    private String certid; //推荐证书ID
    @JsonKey
    private String certpic; //推荐证书图片地址
    @JsonKey
    private String certcnname; //推荐证书中文名称


    public String getCertid() {
        return certid;
    }

    public void setCertid(String certid) {
        this.certid = certid;
    }

    public String getCertpic() {
        return certpic;
    }

    public void setCertpic(String certpic) {
        this.certpic = certpic;
    }

    public String getCertcnname() {
        return certcnname;
    }

    public void setCertcnname(String certcnname) {
        this.certcnname = certcnname;
    }

    @Override
    public String toString() {
        return "RefcertifiList{" +
                "certid='" + certid + '\'' +
                ", certpic='" + certpic + '\'' +
                ", certcnname='" + certcnname + '\'' +
                '}';
    }
}

/*
 * Captures a device description as a serializable value. It holds a caller-supplied MAC and IMEI
 * along with identity fields read from android.os.Build at construction time. The nested Builder
 * collects the two caller values and substitutes a placeholder for missing ones before calling the
 * constructor, while toString delegates formatting of the whole object to BeanStringUtil.
 */
package com.ralnolor.home.lib.model.bean;

import android.os.Build;
import android.text.TextUtils;

import com.ralnolor.home.lib.util.text.BeanStringUtil;

import java.io.Serializable;

public class DeviceInfoBean implements Serializable {

    private static final long serialVersionUID = -1375118964571005740L;
    private String mac;

    private String imei;

    private String serial;
    private String id;

    private String board;
    private String brand;
    private String device;
    private String hardware;
    private String model;
    private String product;

    /**
     * Fluent builder: each setter returns this so calls can be chained before build().
     */
    public static class Builder{
        protected String mac;

        protected String imei;

        public Builder() {
        }

        public Builder setMac(String mac){
            this.mac = mac;
            return this;
        }

        public Builder setImei(String imei){
            this.imei = imei;
            return this;
        }

        /**
         * TextUtils.isEmpty treats both null and "" as empty, so either one becomes "unknown". The
         * constructor called directly performs no such substitution.
         */
        public DeviceInfoBean build() {
            if(TextUtils.isEmpty(mac)){
                mac = "unknown";
            }
            if(TextUtils.isEmpty(imei)){
                imei = "unknown";
            }
            return new DeviceInfoBean(mac, imei);
        }
    }


    /**
     * The Build values are read here, once per instance, so every bean created in the same process
     * reports the same hardware fields.
     */
    public DeviceInfoBean(String mac, String imei) {
        this.mac = mac;
        this.imei = imei;

        this.serial = Build.SERIAL;
        this.id = Build.ID;
        this.board = Build.BOARD;
        this.brand = Build.BRAND;
        this.device = Build.DEVICE;
        this.hardware = Build.HARDWARE;
        this.model = Build.MODEL;
        this.product = Build.PRODUCT;
    }

    @Override
    public String toString() {
        return BeanStringUtil.format(this);
    }

    public String getMac() {
        return mac;
    }

    public String getImei() {
        return imei;
    }

    public String getBoard() {
        return board;
    }

    public String getBrand() {
        return brand;
    }

    public String getDevice() {
        return device;
    }

    public String getHardware() {
        return hardware;
    }

    public String getModel() {
        return model;
    }

    public String getProduct() {
        return product;
    }

    public String getSerial() {
        return serial;
    }

    public String getId() {
        return id;
    }



}

package com.ralnolor.home.nursinghome.ui.view.entity;

import com.ralnolor.home.ui.view.entity.TypeNamed;

import java.io.Serializable;
import java.util.List;

/**
 * A nursing home as a list row, and a row of the local favourites and history lists
 * (NHItemEntityDao): its picture URLs are not stored, joinedPictures holds them joined, and
 * typeNative is the list it is stored in (1 favourites, 2 history).
 */
public class NursingHome implements TypeNamed, Serializable {
    private Long id;
    private long homeId;
    private String name;
    private String address;
    private String price;
    private String joinedPictures;
    private int typeNative;
    private List<String> pictures;

    @Override
    public String getTypeName() {
        return "NHItemEntity";
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getJoinedPictures() {
        return joinedPictures;
    }

    public void setJoinedPictures(String joinedPictures) {
        this.joinedPictures = joinedPictures;
    }

    public int getTypeNative() {
        return typeNative;
    }

    public void setTypeNative(int typeNative) {
        this.typeNative = typeNative;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }
}

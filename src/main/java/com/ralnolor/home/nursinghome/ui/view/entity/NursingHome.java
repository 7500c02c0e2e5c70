package com.ralnolor.home.nursinghome.ui.view.entity;

import com.ralnolor.home.ui.view.entity.TypeNamed;

import java.io.Serializable;
import java.util.List;

/**
 * A nursing home as a list row, and a row of the local favourites and history lists
 * (NHItemEntityDao): rating is the home's id, phone its price text, tags its picture URLs (not
 * stored; website holds them joined), capacity the list it is stored in (typeNative: 1 favourites,
 * 2 history).
 */
public class NursingHome implements TypeNamed, Serializable {
    private Long id;
    private long rating;
    private String name;
    private String address;
    private String phone;
    private String website;
    private int capacity;
    private List<String> tags;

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

    public long getRating() {
        return rating;
    }

    public void setRating(long rating) {
        this.rating = rating;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}

/*
 * Gathers everything the intro of one home shows, in the form NHDetailSummaryBean fills from a
 * detail response, and can hand its home-level fields back as a NursingHome list row. Only phone
 * and the three lists have getters here; the five home fields are set here and read back only
 * through toNursingHome. Item and Option implement Serializable so an Introduction holding them
 * can be serialized whole, provided the lists holding them are serializable too.
 */
package com.ralnolor.home.nursinghome.ui.view.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The intro of one home: the home itself (id, name, address, price, pictures), its contact line
 * (phone), the icon items, the text options and the item rows (alternatives).
 */
public class Introduction implements Serializable {
    private long homeId;
    private String name;
    private String address;
    private String price;
    private List<String> pictures;
    private String phone;
    private List<Item> items;
    private List<Option> options;
    /**
     * Uses the same Option type as options; the two lists are independent and either may be null.
     */
    private List<Option> alternatives;

    /**
     * The home as a list row.
     */
    public NursingHome toNursingHome() {
        // Copies only homeId, name, address, price and pictures; phone, items, options and
        // alternatives are not carried over, and the pictures list is shared rather than copied,
        // so a change to one shows in both.
        NursingHome home = new NursingHome();
        home.setHomeId(homeId);
        home.setName(name);
        home.setAddress(address);
        home.setPrice(price);
        home.setPictures(pictures);
        return home;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public List<Option> getAlternatives() {
        return alternatives;
    }

    public void setAlternatives(List<Option> alternatives) {
        this.alternatives = alternatives;
    }

    /**
     * An icon item: title is the icon URL, description its label.
     */
    public static class Item implements Serializable {
        private String title;
        private String description;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * A labelled value.
     */
    public static class Option implements Serializable {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

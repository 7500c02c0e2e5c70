/*
 * Bundles the parts of one home's detail page, each in the shape a detail bean's toEntity
 * produces: the intro from NHDetailSummaryBean, the charges from NHDetailChargeBean and each photo
 * category from NHDetailEnvBean.
 */
package com.ralnolor.home.nursinghome.ui.view.entity;

import com.ralnolor.home.ui.view.entity.BaseItem;

import java.util.List;

/**
 * The detail of one home: its intro, its charges, its photo categories and related homes.
 */
public class NursingHomeDetail extends BaseItem {
    private Introduction intro;
    private Remark remark;
    private List<EnvironmentEntity> environments;
    /**
     * Related homes as list rows; any part left unset stays null, so readers must allow for a
     * missing part.
     */
    private List<NursingHome> homes;

    public Introduction getIntro() {
        return intro;
    }

    public void setIntro(Introduction intro) {
        this.intro = intro;
    }

    public Remark getRemark() {
        return remark;
    }

    public void setRemark(Remark remark) {
        this.remark = remark;
    }

    public List<EnvironmentEntity> getEnvironments() {
        return environments;
    }

    public void setEnvironments(List<EnvironmentEntity> environments) {
        this.environments = environments;
    }

    public List<NursingHome> getHomes() {
        return homes;
    }

    public void setHomes(List<NursingHome> homes) {
        this.homes = homes;
    }
}

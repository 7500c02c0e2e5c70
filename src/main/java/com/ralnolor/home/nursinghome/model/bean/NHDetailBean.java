/*
 * Detail response mapped into one NursingHomeDetail: summary becomes the intro, charge becomes the
 * remark, each environment item becomes an EnvironmentEntity, and each related item becomes a
 * NursingHome, with list order kept.
 */
package com.ralnolor.home.nursinghome.model.bean;

import com.ralnolor.home.model.bean.LBaseBean;
import com.ralnolor.home.nursinghome.ui.view.entity.EnvironmentEntity;
import com.ralnolor.home.nursinghome.ui.view.entity.NursingHome;
import com.ralnolor.home.nursinghome.ui.view.entity.NursingHomeDetail;

import java.util.ArrayList;
import java.util.List;

public class NHDetailBean extends LBaseBean {

    private NHDetailSummaryBean summary;
    private List<NHItemBean> related;
    private List<NHDetailEnvBean> environment;
    private NHDetailChargeBean charge;

    public NHDetailSummaryBean getSummary() {
        return summary;
    }

    public void setSummary(NHDetailSummaryBean summary) {
        this.summary = summary;
    }

    public List<NHItemBean> getRelated() {
        return related;
    }

    public void setRelated(List<NHItemBean> related) {
        this.related = related;
    }

    public List<NHDetailEnvBean> getEnvironment() {
        return environment;
    }

    public void setEnvironment(List<NHDetailEnvBean> environment) {
        this.environment = environment;
    }

    public NHDetailChargeBean getCharge() {
        return charge;
    }

    public void setCharge(NHDetailChargeBean charge) {
        this.charge = charge;
    }

    @Override
    public NursingHomeDetail toEntity() {
        NursingHomeDetail entity = new NursingHomeDetail();
        // Precondition: summary and charge must be present; unlike the two lists they are not
        // checked, and a missing one throws NullPointerException here.
        entity.setIntro(summary.toEntity());
        entity.setRemark(charge.toEntity());

        // A null list leaves the field unset; an empty list yields an empty one. The same holds
        // for related below.
        if (environment != null) {
            List<EnvironmentEntity> envs = new ArrayList<>();
            for (int i = 0; i < environment.size(); i++) {
                envs.add(environment.get(i).toEntity());
            }
            entity.setEnvironments(envs);
        }

        if (related != null) {
            List<NursingHome> homes = new ArrayList<>();
            for (int i = 0; i < related.size(); i++) {
                homes.add(related.get(i).toEntity());
            }

            entity.setHomes(homes);
        }


        return entity;
    }

}

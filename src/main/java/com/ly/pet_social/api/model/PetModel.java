/*
 * Sends the pet list, pet detail and pet delete requests of PetApi through the inherited
 * sendRequest; each forwards one int id with its own R.id constant.
 */
package com.ly.pet_social.api.model;

import com.ly.pet_social.R;
import com.ly.pet_social.api.AppModel;
import com.ly.pet_social.api.PetApi;

public class PetModel extends AppModel {

    PetApi petApi;

    public PetModel(Object tag) {
        super(tag);
        petApi = create(PetApi.class);
    }

    /**
     * 获取宠物列表
     *
     * @param userId
     */
    public void getPetInfoByAppUserId(int userId) {
        // userId names the owner whose pets are listed; petInfoDetail and delPetInfo instead take
        // a pet info id.
        sendRequest(petApi.getPetInfoByAppUserId(userId), R.id.getPetInfoByAppUserId);
    }

    /**
     * 获取宠物信息详情
     *
     * @param infoId
     */
    public void petInfoDetail(int infoId) {
        sendRequest(petApi.petInfoDetail(infoId), R.id.petInfoDetail);
    }

    //删除宠物
    public void delPetInfo(int petInfoId){
        sendRequest(petApi.delPetInfo(petInfoId),R.id.del_pet_info);
    }
}

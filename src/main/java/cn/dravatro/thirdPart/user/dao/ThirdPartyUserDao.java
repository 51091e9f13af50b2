/*
 * Spring Data JPA derives each finder's query from its method name and returns every matching row
 * as a list.
 */
package cn.dravatro.thirdPart.user.dao;

import cn.dravatro.thirdPart.user.bean.ThirdPartyUser;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * @Description : 第三方用户信息 DAO
 */
public interface ThirdPartyUserDao extends JpaRepository<ThirdPartyUser, Integer>, JpaSpecificationExecutor<ThirdPartyUser> {


    /**
     * 根据用户ID列表获取用户信息
     *
     * @param userIdList 用户ID列表
     * @return 用户信息
     */
    List<ThirdPartyUser> findByUserIdIn(List<Integer> userIdList);

    List<ThirdPartyUser> findByUserId(Integer userId);

    List<ThirdPartyUser> findByAdapayMemberId(String adapayMemberId);

    /**
     * Unlike userId and adapayMemberId, adapayAppId has no unique column, so several rows can
     * match.
     */
    List<ThirdPartyUser> findByAdapayAppId(String appId);
}

/*
 * Spring Data JPA repository for UserBank rows keyed by Integer id, also accepting Specification
 * queries.
 */
package cn.dravatro.thirdPart.tpcenter.userBank.dao;

import cn.dravatro.thirdPart.tpcenter.userBank.bean.UserBank;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface UserBankDao extends JpaRepository<UserBank, Integer>, JpaSpecificationExecutor<UserBank> {

    /**
     * Spring Data derives the query from the method name: it selects the rows whose id is in the
     * given list.
     */
    List<UserBank> findByIdIn(List<Integer> ids);
}

/*
 * Starts the system service, scanning every component under com.garvarel.gov.data and the mappers
 * in the sys dao package. It registers MyBatis-Plus paging for MySQL, and once the context is up
 * it fills the dictionary, user and department caches through BaseDataService.
 */
package com.garvarel.gov.data.sys;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.garvarel.gov.data.sys.service.BaseDataService;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * 系统管理服务启动类：启动后加载字典、用户、部门缓存
 */
@SpringBootApplication(scanBasePackages = "com.garvarel.gov.data")
@MapperScan("com.garvarel.gov.data.sys.dao")
public class SysApplication implements ApplicationRunner {

    @Autowired
    private BaseDataService baseDataService;

    public static void main(String[] args) {
        SpringApplication.run(SysApplication.class, args);
    }

    /**
     * 分页插件（静态：本类注入了 BaseDataService，实例方法会造成循环依赖）
     */
    @Bean
    public static MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // Paged mapper queries get MySQL-style limit clauses and a count query.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MYSQL));
        return interceptor;
    }

    @Override
    public void run(ApplicationArguments args) {
        // ApplicationRunner runs after the context has started, so the caches stay empty until
        // these calls finish, in the order dictionaries, users, departments.
        baseDataService.setDicMap();
        baseDataService.setUserMap();
        baseDataService.setDeptMap();
    }
}

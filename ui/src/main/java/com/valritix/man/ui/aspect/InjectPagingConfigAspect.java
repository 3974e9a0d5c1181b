package com.valritix.man.ui.aspect;

import com.valritix.man.ui.util.CommonPagingOptions;

import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

/**
 * Adds the page size options to the ModelAndView returned by a method that carries
 * InjectPagingConfig; redirects are left as they are.
 */
@Aspect
public class InjectPagingConfigAspect {

    @Autowired
    private CommonPagingOptions commonPagingOptions;

    @AfterReturning(pointcut = "execution(* com.valritix.man.ui..*.*(..)) && @annotation(cfg)", returning = "retVal", argNames = "cfg,retVal")
    public void injectPagingOptions(InjectPagingConfig cfg, ModelAndView retVal) {
        if (retVal == null || (retVal.getViewName() != null && retVal.getViewName().startsWith("redirect:"))) {
            return;
        }
        retVal.addObject(cfg.pagingConfigId(), commonPagingOptions.getUsersListPageOptions());
    }
}

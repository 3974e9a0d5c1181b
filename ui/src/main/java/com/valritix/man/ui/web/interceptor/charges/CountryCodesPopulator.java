/*
 * Adds to the model under "countryCodes" a map from each country's numeric code, as returned by
 * getCodeNum, to its name. It covers every country that CountriesDao.getAll returns and is read on
 * every request.
 */
package com.valritix.man.ui.web.interceptor.charges;

import com.valritix.man.dbaccess.dao.countries.CountriesDao;
import com.valritix.man.dbaccess.model.Country;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class CountryCodesPopulator extends HandlerInterceptorAdapter  {

    @Resource
    private CountriesDao countriesDao;

    @Transactional
    @Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response,
                           Object handler, ModelAndView modelAndView) throws Exception {
	    Map<String, String> result = new LinkedHashMap<String, String>();

       for (Country country: this.countriesDao.getAll()) {
	       // Order follows the DAO list; a repeated code keeps its first position but takes the
	       // later name.
	       result.put(country.getCodeNum(), country.getName());
       }

	   modelAndView.addObject("countryCodes", result);
	}
}

package com.galmeno.tom.cart.poms.steps;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
* used for configuring CART POMS step definitions
*/
@Configuration
public class CartPomsStepsConfig {

    /**
     * The steps bean is created here with new, so Spring still fills its autowired fields after
     * construction.
     */
    @Bean
    public GreenPackageSteps greenPackageSteps() {
        return new GreenPackageSteps();
    }

}

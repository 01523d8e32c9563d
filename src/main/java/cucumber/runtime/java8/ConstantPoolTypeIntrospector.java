package cucumber.runtime.java8;

import cucumber.api.java8.StepdefBody;
import cucumber.runtime.java.TypeIntrospector;

import java.lang.reflect.Type;

import net.jodah.typetools.TypeResolver;

/**
 * Project copy of the cucumber-java8 1.2.5 class of the same name: the library's version reads
 * lambda parameter types through sun.reflect.ConstantPool, which JDK 17 lacks; this one asks
 * typetools instead.
 */
public class ConstantPoolTypeIntrospector implements TypeIntrospector {

    /**
     * One stateless shared instance serves all step definitions.
     */
    public static final TypeIntrospector INSTANCE = new ConstantPoolTypeIntrospector();

    @Override
    public Type[] getGenericTypes(Class<? extends StepdefBody> clazz, Class<? extends StepdefBody> interfac3) throws Exception {
        // Resolves the type arguments of interfac3 as implemented by clazz, as raw classes, so a
        // List<String> parameter comes back as List.
        return TypeResolver.resolveRawArguments(interfac3, clazz);
    }
}

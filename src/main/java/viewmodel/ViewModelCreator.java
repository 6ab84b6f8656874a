/*
 * Creates a ViewModel by trying three factory create overloads in turn, moving to the next when a
 * call throws AbstractMethodError: KClass with extras, then Java Class with extras, then Java
 * Class alone, which drops the extras.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public abstract class ViewModelCreator {

    public static final ViewModel create(
            ViewModelProvider.Factory factory,
            kotlin.reflect.KClass modelClass,
            CreationExtras extras
    ) {
        try {
            return factory.create(modelClass, extras);
        } catch (AbstractMethodError ignored1) {

            try {
                return factory.create(kotlin.jvm.JvmClassMappingKt.getJavaClass(modelClass), extras);
            } catch (AbstractMethodError ignored2) {

                return factory.create(kotlin.jvm.JvmClassMappingKt.getJavaClass(modelClass));
            }

         }
    }




}

package com.brarevio.json.serializers.pojos;

/**
 * This POJO describes the rules and options available with {@link Serializer}
 * class
 * 
 */
public class SerializerOptions {

}

package app.callbacks2;

import io.swagger.client.model.SocialAccountDto;
import model.SocialAccount;

/**
 * Maps the config's DTOs to stored models.
 */
public class ProductUtils {

    public static SocialAccount mapSocialAccount(SocialAccountDto dto, int position) {
        SocialAccount account = new SocialAccount();
        account.setType(dto.getType());
        account.setUsername(dto.getUsername());
        account.setUrl(dto.getUrl());
        account.setPosition(position);
        return account;
    }
}
